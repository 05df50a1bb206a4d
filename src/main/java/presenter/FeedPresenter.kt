package presenter

import androidx.fragment.app.FragmentActivity
import chat.model.ConversationUser
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.feed.presentation.tag.activity.FeedTagActivity
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.Topic
import fr.quanevia.post.presentation.detail.activity.PostDetailActivity
import post.detail.adapter.PostDetailAdapter
import users.FeedItemData
import viewmodel.FeedViewModel

/**
 * Handles what the rows of a FeedView ask for (FeedAdapter): a post opens its page, its author goes to the feed's
 * owner, a hashtag or a topic opens its feed. [from] names the feed in what it opens.
 */
class FeedPresenter(
    private val activity: FragmentActivity,
    private val callbacks: FeedPresenterCallbacks,
    private val viewModel: FeedViewModel,
    var from: String,
) : PostDetailAdapter.PostListener {

    /** What the FeedView does for its rows. */
    interface FeedPresenterCallbacks {
        fun onFeedReady()
        fun onStopVideos()
        fun onUserClicked(user: FeedItemData)
        fun onFilterChanged(filter: filters.FeedItemDeleted)
        fun onActionChanged(mode: filters.FeedAction)
        fun onSortChanged(sort: filters.FeedEvent)
        fun onHappyMomentClicked()
        fun onListCleared()
        fun onRefreshFeed()
    }

    /** The feed loads again from its first page. */
    fun reset() {
        viewModel.refresh()
    }

    /** The feed a refresh is tracked under. */
    fun refreshSource(): String = from

    private fun openPost(item: FeedItem.Item, withKeyboard: Boolean) {
        // The page's video takes over, so the feed's stops.
        callbacks.onStopVideos()
        PostDetailActivity.start(activity, item.id, from, from, withKeyboard, null)
    }

    // region PostListener (PostViewHolder calls these under the names PostDetailActivity documents)

    /** A tap on the post row. */
    override fun onPostReported(item: FeedItem.Item) = openPost(item, false)

    /** The post's comment button. */
    override fun onPostPinChanged(item: FeedItem.Item, isPinned: Boolean) = openPost(item, true)

    /** The media's comments button. */
    override fun onPostCommentsOpened(item: FeedItem.Item) = openPost(item, true)

    override fun onVideoClicked(item: FeedItem.Item, position: Long) = openPost(item, false)

    /** The post's author. */
    override fun onPostShared(item: FeedItem.Item) {
        item.authorId?.let { callbacks.onUserClicked(FeedItemData(it, item.title)) }
    }

    /** A mentioned member. */
    override fun onPostDeleted(postId: String) = callbacks.onUserClicked(FeedItemData(postId, null))

    override fun onHashtagClicked(hashtag: String) = FeedTagActivity.start(activity, hashtag)

    override fun onTopicClicked(topic: Topic, source: String) = FeedTopicActivity.start(activity, topic, source, from)

    // The post's options, reactions and sensitive cover act in the post's page, which a tap on the row opens.
    override fun onPostEdited(item: FeedItem.Item) = openPost(item, false)
    override fun onPostHidden(item: FeedItem.Item) = openPost(item, false)
    override fun onPostBookmarked(item: FeedItem.Item) = openPost(item, false)
    override fun onPostReactionChanged(item: FeedItem.Item, newReaction: ReactionType, oldReaction: ReactionType?) = Unit
    override fun onPostReactionSelected(item: FeedItem.Item, reaction: ReactionType) = Unit
    override fun onPostRangeChanged(item: FeedItem.Item, oldRange: Long, newRange: Long) = Unit
    override fun onPostAuthorClicked(postAuthorId: String) = callbacks.onUserClicked(FeedItemData(postAuthorId, null))
    override fun onPostCommentsExpanded(postId: String, reactions: ArrayList<ItemReactionCount>) = Unit
    override fun onMediaClicked(conversationUser: ConversationUser, url: String) = Unit
    override fun onPostViewsUpdated(item: FeedItem.Item, sizeOfList: Long) = Unit
    override fun onLinkClicked(urlTarget: String, conversationType: String) = Unit
    override fun onTagsSelected(tags: List<String>, source: String) = Unit

    // endregion
}
