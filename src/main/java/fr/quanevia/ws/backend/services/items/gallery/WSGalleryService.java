/*
 * Retrofit declaration of the two gallery endpoints, one global and one per user. Both return an
 * RxJava Observable, so the Retrofit instance that builds this interface needs an RxJava call
 * adapter.
 */
package fr.quanevia.ws.backend.services.items.gallery;

import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface WSGalleryService
{
    @GET("items/pictures")
    Observable<Items> discoveryPictures(@Query("page") int page,
                                        @Query("count") int countByPage);

    /**
     * The id goes into the path, and Retrofit rejects a null path value; page and count go into
     * the query string.
     */
    @GET("users/{id}/pictures")
    Observable<Items> userPictures(@Path("id") String id,
                                   @Query("page") int page,
                                   @Query("count") int countByPage);
}
