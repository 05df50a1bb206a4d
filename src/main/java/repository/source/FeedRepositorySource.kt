package repository.source

import fr.quanevia.messaging.data.model.MessagePictureUploaded
import fr.quanevia.models.Comment
import fr.quanevia.models.Comments
import okhttp3.MultipartBody
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The comment endpoints (written from repository.CommentRepositoryImpl, which names it CommentService;
 * paths as the legacy WSPostDetailsService and WSMessagesService call them). Comments are sent
 * form-urlencoded; the picture goes as multipart. A page of comments comes as Comments ("data" and "metadata").
 */
interface FeedRepositorySource {

    @FormUrlEncoded
    @PUT("comments/{comment_id}")
    suspend fun updateComment(@Path("comment_id") commentId: String, @FieldMap params: Map<String, String>)

    @FormUrlEncoded
    @POST("comments")
    suspend fun fetchComment(@FieldMap params: Map<String, String>): Comment

    @Multipart
    @POST("mp_pictures")
    suspend fun uploadPicture(@Part file: MultipartBody.Part): MessagePictureUploaded

    @GET("posts/{post_id}/comments_by_id")
    suspend fun fetchComments(@Path("post_id") id: String, @QueryMap params: Map<String, String>): Comments

    @DELETE("comments/{comment_id}")
    suspend fun deleteComment(@Path("comment_id") commentId: String)
}
