/*
 * Declares two Retrofit endpoints that POST a pagination request for a user and deliver a
 * ContentListResponse through the continuation. They differ only in the path segment after the
 * user id.
 */
package app.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import fr.quanevia.content.data.model.response.ContentListResponse;
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest;

import kotlin.coroutines.Continuation;

public interface FeedApi {

    @POST("users/{id}/feed")
    Object getUserFeed(@Path("id") String userId, @Body ContentProfilePaginationRequest request, Continuation<? super ContentListResponse> continuation);

    @POST("users/{id}/pictures_feed")
    Object getPicturesFeed(@Path("id") String userId, @Body ContentProfilePaginationRequest request, Continuation<? super ContentListResponse> continuation);
}
