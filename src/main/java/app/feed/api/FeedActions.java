/*
 * Declares feed operations on items and comments: paging reactions and reacting users, reacting,
 * reporting, updating and deleting. Each method ends with a kotlin.coroutines.Continuation and
 * returns Object, which is the shape a Kotlin suspend function has when called from Java. A call
 * may therefore return the coroutine suspension marker instead of its result.
 */
package app.feed.api;

import kotlin.coroutines.Continuation;

import fr.quanevia.common.domain.model.FeedItem;
import fr.quanevia.design.molecules.post.model.ReactionType;
import fr.quanevia.models.Comment;
import fr.quanevia.models.items.ItemReactionEnum;

public interface FeedActions {
    public Object loadReactionsPage(String itemId, ItemReactionEnum itemReactionEnum, int page, int pageSize, Continuation continuation);

    public Object loadReactionUsers(String itemId, ItemReactionEnum itemReactionEnum, int page, int pageSize, Continuation continuation);

    public Object reactToFeedItem(String itemId, String itemType, String contextId, ItemReactionEnum itemReactionEnum, Continuation continuation);

    public Object reportFeedItem(String itemId, String itemType, String reason, Continuation continuation);

    public Object updateFeedItem(FeedItem.Item item, ReactionType reactionType, Continuation continuation);

    public Object deleteComment(Comment comment, Continuation continuation);

    public Object updateComment(Comment comment, ReactionType reactionType, Continuation continuation);

    public Object deleteFeedItem(FeedItem.Item item, Continuation continuation);
}
