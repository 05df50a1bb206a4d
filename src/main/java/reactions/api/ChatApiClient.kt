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

/**
 * Reactions on feed items and comments: set, taken off, listed. Its callers name the two that take one off
 * `reportFeedItem` and `deleteComment` (ReactionUseCase.deleteReaction/removeItemReaction/removeCommentReaction).
 */
interface ChatApiClient {

    @DELETE("items/{id}/reactions")
    suspend fun reportFeedItem(@Path("id") itemId: String, @Query("object_id") type: String, @Query("object_name") comment: String)

    @POST("items/{id}/reactions")
    suspend fun reactToFeedItem(
        @Path("id") itemId: String,
        @Query("object_id") objectId: String,
        @Query("object_name") objectName: String,
        @Body body: ReactionRequestBody
    )

    @DELETE("comments/{id}/reaction")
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
