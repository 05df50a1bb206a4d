/*
 * Posts a search text to the server and discards any response body.
 */
package fr.quanevia.ws.backend.services.search;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

interface WSSearchService {

    @POST("save_search")
    Call<Void> saveSearch(@Query("text") String text);
}
