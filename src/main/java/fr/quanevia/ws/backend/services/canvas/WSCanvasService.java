/*
 * Retrofit endpoints for canvases: getCanvas fetches one by id as an Observable, and track posts a
 * kind and a source for it as a Call with no response body.
 */
package fr.quanevia.ws.backend.services.canvas;

import fr.quanevia.models.Canvas;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface WSCanvasService {

    @GET("canvas/{id}")
    Observable<Canvas> getCanvas(@Path("id") String canvasId);

    @POST("canvas/{id}/track")
    Call<Void> track(@Path("id") String canvasId, @Query("kind") String kind, @Query("from") String from);
}
