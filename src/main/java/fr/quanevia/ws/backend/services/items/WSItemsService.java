/*
 * Retrofit endpoints for feed items and user content; list reads are Observables paged by count
 * and page, while likes, openings and shares are Calls that take the item id in the path plus type
 * and from query values.
 */
package fr.quanevia.ws.backend.services.items;

import fr.quanevia.models.Impressions;
import fr.quanevia.models.items.Item;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface WSItemsService {
    @GET("items/feed")
    Observable<Items> feedRx(@Query("count") int count, @Query("page") int page);

    /**
     * Same items/feed path as feedRx with an extra type filter.
     */
    @GET("items/feed")
    Observable<Items> feedSpecialRx(@Query("type") String type, @Query("count") int count, @Query("page") int page);

    @GET("subscriptions")
    Observable<Items> bookmarked(@Query("count") int count, @Query("page") int page);

    @GET("items")
    Observable<Items> feedTagRx(@Query("tag") String tag, @Query("count") int count, @Query("page") int page);

    @GET("users/{id}/content")
    Observable<Items> content(@Path("id") String id, @Query("count") int count, @Query("page") int page);

    /**
     * These user lists also send last_post_id alongside count and page; a null id leaves the
     * parameter out.
     */
    @GET("users/{id}/items")
    Observable<Items> userInteractions(@Path("id") String id, @Query("count") int count, @Query("page") int page, @Query("last_post_id") String last_post_id);

    @GET("users/{id}/created_posts")
    Observable<Items> userCreatedPosts(@Path("id") String id, @Query("count") int count, @Query("page") int page, @Query("last_post_id") String last_post_id);

    @GET("users/{id}/commented_posts")
    Observable<Items> userCommentedPosts(@Path("id") String id, @Query("count") int count, @Query("page") int page, @Query("last_post_id") String last_post_id);

    @GET("items/{id}")
    Observable<Item> getRx(@Path("id") String id, @Query("type") String type);

    @POST("items/{id}/likes")
    Call<Void> like(@Path("id") String id, @Query("type") String type, @Query("from") String from);

    /**
     * Like and unlike share the path, with POST adding and DELETE removing.
     */
    @DELETE("items/{id}/likes")
    Call<Void> unlike(@Path("id") String id, @Query("type") String type, @Query("from") String from);

    @POST("items/{id}/openings")
    Call<Void> open(@Path("id") String id, @Query("type") String type, @Query("from") String from);

    @POST("items/{id}/shares")
    Call<Void> share(@Path("id") String id, @Query("type") String type, @Query("from") String from);

    /**
     * Impressions go in the request body through the configured converter rather than as query
     * parameters.
     */
    @POST("items/tracking/bulk")
    Call<Void> track(@Body Impressions impressions);

    /**
     * POST with no parameters that responds with the generated items.
     */
    @POST("items/feed/generate")
    Observable<Items> generateFeed();
}
