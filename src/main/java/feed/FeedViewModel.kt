package feed

import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * A content feed read page by page from one source (a brand's posts...): the subclass names the feed and fetches
 * a page from the session id of the previous one (null for the first page); the pages go to ContentFeedViewModel's
 * list.
 */
abstract class FeedViewModel : ContentFeedViewModel() {

    /** The feed's name, sent as the tracking source of its requests. */
    abstract fun feedType(): String

    abstract fun isLoaded(): Boolean

    abstract fun fetchPage(next: String?): Flow<Resource<ContentListEntity>>

    override val sourceId: String
        get() = feedType()

    override fun observeContent(sourceId: String?): Flow<ContentListEntity> =
        fetchPage(sourceId).mapNotNull { resource -> (resource as? Resource.Success)?.data }

    /** Asks for the first page. */
    protected fun loadFirstPage() {
        fetchContent()
    }
}
