/*
 * Loads the hashtag feed for FeedViewModel: one leading "#" is stripped from the tag, and the
 * zero-based page index becomes the service's one-based page of twenty items, each mapped to an
 * entity.
 */
package tagfeed

import fr.quanevia.common.domain.model.FeedItem
import viewmodel.FeedViewModel

/** The feed of the posts carrying one hashtag (FeedTagActivity), 20 a page. */
class FeedTagViewModel(
    private val params: Params,
    private val service: TagFeedService,
) : FeedViewModel() {

    data class Params(val tag: String)

    val tag: String get() = params.tag.removePrefix("#")

    init {
        refresh()
    }

    override suspend fun fetchPage(page: Int): List<FeedItem> =
        service.fetchTagItems(tag, PAGE_SIZE, page + 1).items.map { it.toEntity() }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
