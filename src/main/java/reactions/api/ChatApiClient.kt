package reactions.api

import fr.quanevia.models.items.ReactionDetailList
import reactionrequest.ReactionRequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Reactions on feed items and comments, comment removal and reports of feed items. */
interface ChatApiClient {

    @POST("reports")
    suspend fun reportFeedItem(@Query("item_id") itemId: String, @Query("object_type") type: String, @Query("comment") comment: String)

    @POST("items/{id}/reactions")
    suspend fun reactToFeedItem(
        @Path("id") itemId: String,
        @Query("object_id") objectId: String,
        @Query("object_name") objectName: String,
        @Body body: ReactionRequestBody
    )

    @DELETE("comments/{id}")
    suspend fun deleteComment(@Path("id") commentId: String?)

    /** The reactions on an item, of one type when [reactionType] is given, from [offset]. */
    @GET("items/{id}/reactions")
    suspend fun loadReactionsPage(
        @Path("id") itemId: String,
        @Query("reaction_type") reactionType: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ReactionDetailList

    @GET("items/{id}/reactions/users")
    suspend fun loadReactionUsers(
        @Path("id") itemId: String,
        @Query("reaction_type") reactionType: String?,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): ReactionDetailList

    @PUT("comments/{id}/reaction")
    suspend fun updateComment(@Path("id") commentId: String?, @Body body: ReactionRequestBody)
}
