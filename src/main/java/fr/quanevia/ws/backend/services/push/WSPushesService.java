/*
 * Retrofit calls reporting a retention push as received or opened, with the push id in the URL
 * path.
 */
package fr.quanevia.ws.backend.services.push;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface WSPushesService {

    @POST("retention_pushes/{id}/receive")
    Call<Void> receive(@Path("id") String id);

    @POST("retention_pushes/{id}/open")
    Call<Void> open(@Path("id") String id);
}
