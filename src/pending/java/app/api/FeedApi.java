package app.api;

import http.Body;
import http.POST;
import http.Path;

import fr.quanevia.content.data.model.response.ContentListResponse;
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest;

import coroutines.Continuation;

/**
 * Both feeds POST a pagination request body instead of using query parameters.
 */
public interface FeedApi {

    @POST("users/{id}/feed")
    Object getUserFeed(@Path("id") String userId, @Body ContentProfilePaginationRequest request, Continuation<? super ContentListResponse> continuation);

    /**
     * Same request shape as getUserFeed, limited to pictures.
     */
    @POST("users/{id}/pictures_feed")
    Object getPicturesFeed(@Path("id") String userId, @Body ContentProfilePaginationRequest request, Continuation<? super ContentListResponse> continuation);
}
