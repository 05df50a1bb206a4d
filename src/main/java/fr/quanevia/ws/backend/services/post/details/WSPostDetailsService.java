/*
 * Retrofit declaration of the endpoints used on a post's detail view: its calls to action and the
 * tracking of reads and clicks on them, plus listing, creating, editing, deleting, liking and
 * unliking comments. Comments can be fetched either as a Call or as an Observable against the same
 * URL.
 */
package fr.quanevia.ws.backend.services.post.details;

import fr.quanevia.models.CallToActions;
import fr.quanevia.models.Comment;
import fr.quanevia.models.Comments;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface WSPostDetailsService
{
    /**
     * The Java parameter is named item_id, but it is bound to the post_id path segment, so the
     * value passed here must be the post's id.
     */
    @GET("posts/{post_id}/call_to_actions")
    Observable<CallToActions> callToAction(@Path("post_id") String item_id);

    /**
     * Comments and commentsRx hit the same endpoint with the same query map; only the return type
     * differs, blocking or enqueued Call versus Observable.
     */
    @GET("posts/{post_id}/comments_by_id")
    Call<Comments> comments(@Path("post_id") String id,
                            @QueryMap Map<String, String> params);

    @GET("posts/{post_id}/comments_by_id")
    Observable<Comments> commentsRx(@Path("post_id") String id,
                                    @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("comments")
    Call<Comment> createComment(@FieldMap Map<String, String> params);

    @DELETE("comments/{comment_id}")
    Call<Void> deleteComment(@Path("comment_id") String comment_id);

    /**
     * The comment id goes into the path, the new values go into a form-encoded body, and the Void
     * result means any response body is not kept.
     */
    @FormUrlEncoded
    @PUT("comments/{comment_id}")
    Call<Void> editComment(@Path("comment_id") String commentId,
                           @FieldMap Map<String, String> params);

    @POST("comments/{id}/like")
    Call<Void> likeComment(@Path("id") String id);

    /**
     * Clicks and reads are recorded with two separate bodiless POSTs on the same call to action
     * id.
     */
    @POST("call_to_actions/{id}/clicks")
    Call<Void> openCallToAction(@Path("id") String id);

    @POST("call_to_actions/{id}/reads")
    Call<Void> readCallToAction(@Path("id") String id);

    @DELETE("comments/{id}/like")
    Call<Void> unlikeComment(@Path("id") String id);
}
