/*
 * Retrofit declaration of the post endpoints: creating posts with or without a picture, editing
 * and deleting them, following and bookmarking them, and listing nearby posts. Most methods return
 * a Call for the caller to run, while postsLocal and update return Observables and need an RxJava
 * call adapter.
 */
package fr.quanevia.ws.backend.services.post;

import fr.quanevia.models.Post;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSPostService
{
    /**
     * Each map entry becomes a query parameter. Bookmark and unbookmark use the same path and the
     * same kind of map, and differ only by POST versus DELETE.
     */
    @POST("subscriptions/{id}/bookmark")
    Call<Void> bookmark(@Path("id") String id,
                        @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("posts")
    Call<Post> create(@FieldMap Map<String, String> params);

    /**
     * In a multipart request, the map entries still go in the query string while only the file
     * travels as a part; the plain create sends the same kind of map as a form-encoded body
     * instead.
     */
    @Multipart
    @POST("posts")
    Call<Post> createWithPicture(@QueryMap Map<String, String> params,
                                 @Part MultipartBody.Part file);

    @DELETE("posts/{id}")
    Call<Void> delete(@Path("id") String id);

    @POST("posts/{id}/follow")
    Call<Void> follow(@Path("id") String id);

    /**
     * For example, distance 5000, lat 48.85, lng 2.35, count 20 and page 1 all become query
     * parameters, with the doubles written in Java's usual decimal form.
     */
    @GET("posts/local")
    Observable<Items> postsLocal(@Query("distance") int distance,
                                 @Query("lat") double lat,
                                 @Query("lng") double lng,
                                 @Query("count") int count,
                                 @Query("page") int page);

    @DELETE("subscriptions/{id}/bookmark")
    Call<Void> unbookmark(@Path("id") String id,
                          @QueryMap Map<String, String> params);

    @DELETE("posts/{id}/follow")
    Call<Void> unfollow(@Path("id") String id);

    /**
     * The fields are sent as a form-encoded PUT body, and the updated post is emitted as an
     * Observable rather than returned as a Call.
     */
    @FormUrlEncoded
    @PUT("posts/{id}")
    Observable<Post> update(@Path("id") String id,
                            @FieldMap Map<String, String> params);
}
