/*
 * Carries out feed actions by forwarding each call to the chat API client, with two local steps: a
 * like reaction first raises the user's like count in the user repository before the request is
 * sent, and reaction-type filters are sent as the lowercased enum name, or null when no type is
 * given.
 */
package reactions

import app.feed.api.FeedActions
import app.userdata.UserRepository
import reactionrequest.ReactionRequestBody
import reactions.api.ChatApiClient
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.toReaction

class ItemReactionRepository(
    private val service: ChatApiClient,
    private val userRepository: UserRepository
) : FeedActions  {

    override suspend fun reportFeedItem(itemId: String, type: String, comment: String) {
        service.reportFeedItem(itemId, type, comment)
    }

    override suspend fun reactToFeedItem(itemId: String, objectId: String, objectName: String, reactionType: ItemReactionEnum) {
        // The like count is raised before the network call, so it stays raised even if the request
        // then throws.
        if(reactionType == ItemReactionEnum.LIKE){
            userRepository.incrementLikes()
        }
        service.reactToFeedItem(itemId, objectId, objectName, ReactionRequestBody(reactionType))
    }

    override suspend fun updateFeedItem(item: FeedItem.Item, reactionType: ReactionType) {
        if(reactionType == ReactionType.LIKE){
            userRepository.incrementLikes()
        }
        // The tracking type goes in the objectId slot and the tracking id in the objectName slot;
        // a missing tracking type is sent as an empty string.
        service.reactToFeedItem(item.id, item.trackableData.trackingType ?: "", item.trackableData.id, ReactionRequestBody(reactionType.toReaction()))
    }

    override suspend fun deleteComment(comment: Comment) {
        service.deleteComment(comment.id)
    }

    /**
     * ItemReactionEnum.LIKE is sent as "like", and only the data payload of the response is
     * returned.
     */
    override suspend fun loadReactionsPage(
        itemId: String,
        reactionType: ItemReactionEnum?,
        offset: Int,
        limit: Int,
    ) = service.loadReactionsPage(itemId, reactionType?.name?.lowercase(), offset, limit).data

    override suspend fun loadReactionUsers(
        itemId: String,
        reactionType: ItemReactionEnum?,
        offset: Int,
        limit: Int,
    ) = service.loadReactionUsers(itemId, reactionType?.name?.lowercase(), offset, limit).data

    override suspend fun updateComment(comment: Comment, reaction: ReactionType) {
        service.updateComment(comment.id, ReactionRequestBody(reaction.toReaction()))
    }

    override suspend fun deleteFeedItem(item: FeedItem.Item) {
        service.reportFeedItem(item.id, item.trackableData.trackingType ?: "", item.trackableData.id)
    }
}
