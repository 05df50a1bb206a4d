package reactions

import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.toReaction

/**
 * A member's reaction changes on a post or a comment (written from PostDetailViewModel's calls; the
 * rule of ContentFeedViewModel.swapReaction): the old reaction is taken off the counts, the new one
 * added, and the new one becomes the member's. A null new reaction only takes the old one off.
 * The counts are copied, so an earlier copy of the post or comment keeps its own.
 */
private fun List<ItemReactionCount>?.swap(newReaction: ItemReactionEnum?, oldReaction: ItemReactionEnum?): ArrayList<ItemReactionCount>? {
    if (this == null && newReaction == null) return null
    val counts = ArrayList(this.orEmpty().map { it.copy() })
    if (oldReaction != null) {
        val index = counts.indexOfFirst { it.type == oldReaction }
        if (index >= 0) {
            counts[index].count--
            if (counts[index].count <= 0) counts.removeAt(index)
        }
    }
    if (newReaction != null) {
        val index = counts.indexOfFirst { it.type == newReaction }
        if (index >= 0) counts[index].count++ else counts.add(ItemReactionCount(newReaction, 1))
    }
    return counts
}

fun FeedItem.Item.withReaction(newReaction: ReactionType?, oldReaction: ReactionType?) {
    reactionsCount = reactionsCount.swap(newReaction?.toReaction(), oldReaction?.toReaction())
    reactionType = newReaction?.toReaction()
}

fun Comment.withCommentReaction(newReaction: ReactionType?, oldReaction: ReactionType?) {
    reactionsCount = reactionsCount.swap(newReaction?.toReaction(), oldReaction?.toReaction())
    reactionType = newReaction?.toReaction()
}
