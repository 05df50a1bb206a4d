package repository.source

import fr.quanevia.common.data.model.response.ItemResponse
import fr.quanevia.models.Post
import fr.quanevia.post.data.model.PostBody
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Posts (writing one, with or without media, and changing its text), one feed item, and reports of comments. Paths
 * follow the legacy WSPostService and WSItemsService; a null part is left out of the multipart request.
 */
interface ChatRepositorySource {

    @POST("posts")
    suspend fun createPost(@Body body: PostBody): Post

    @Multipart
    @POST("posts")
    suspend fun createPostWithMedia(
        @Part description: MultipartBody.Part,
        @Part radius: MultipartBody.Part,
        @Part clubId: MultipartBody.Part?,
        @Part survey: MultipartBody.Part?,
        @Part topicIds: MultipartBody.Part?,
        @Part maternityStages: MultipartBody.Part?,
        @Part videoUrl: MultipartBody.Part?,
        @Part audioUrl: MultipartBody.Part?,
        @Part audioDuration: MultipartBody.Part?,
        @Part picture: MultipartBody.Part?,
        @Part hasSensitiveAttachment: MultipartBody.Part?,
        @Part parentId: MultipartBody.Part?,
        @Part parentType: MultipartBody.Part?,
    ): Post

    @PUT("posts/{id}")
    suspend fun updateDescription(@Path("id") id: String, @QueryMap params: Map<String, String>): Post

    @GET("items/{id}")
    suspend fun fetchFeedItem(@Path("id") id: String, @Query("type") type: String): ItemResponse

    @POST("reports")
    suspend fun reportComment(@Query("comment_id") commentId: String)
}
