package homefeed

import app.session.UserSession
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.models.Post
import filters.FeedItemDeleted
import kotlinx.coroutines.flow.StateFlow
import viewmodel.FeedViewModel

/**
 * The feed tab (HomeFeedFragment): the member's feed from `items/feed`, 20 posts a page, with the
 * filter picked in its header (the rows of the filtered item type are left out) and the posts she
 * writes from it put on top.
 */
class HomeFeedViewModel(
    private val service: HomeFeedService,
    private val userSession: UserSession,
) : FeedViewModel() {

    private var filter: FeedItemDeleted? = null

    /** The inbox (InboxActivity) is reached from the feed's header. */
    val isMessagesEnabled: Boolean = true

    init {
        refresh()
    }

    override suspend fun fetchPage(page: Int): List<FeedItem> {
        val left = filter?.itemType
        return service.fetchFeed(PAGE_SIZE, page + 1).items
            .filter { left == null || it.itemType.value != left }
            .map { it.toEntity() }
    }

    fun stateFlow(): StateFlow<State> = state

    fun items(): List<FeedItem> = state.value.items

    fun currentFilter(): FeedItemDeleted? = filter

    /** The feed's name in what its rows open and track: the filter shows in it. */
    fun sourceId(): String = filter?.let { "$SOURCE_ID ${it.itemType}" } ?: SOURCE_ID

    /** The feed loads again under [newFilter]. */
    fun applyFilter(newFilter: FeedItemDeleted) {
        filter = newFilter
        refresh()
    }

    fun currentUser(): User? = userSession.user

    /** A post the member just wrote goes on top of the feed. */
    fun addPost(post: Post) {
        prepend(FeedItem.Item(post, FeedItem.ItemType.POST))
    }

    companion object {
        private const val PAGE_SIZE = 20
        private const val SOURCE_ID = "feed"
    }
}
