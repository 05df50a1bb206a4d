/*
 * Posts a report whose fields travel as query parameters, and the reply body is ignored.
 */
package fr.quanevia.ws.backend.services.reports;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface WSReportsService {

    @POST("reports")
    Observable<Void> sendReport(@QueryMap Map<String, String> params);
}
