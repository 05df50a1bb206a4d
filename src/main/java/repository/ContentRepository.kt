package repository

import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import app.service.SearchService
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest

/**
 * A content feed of the backend by its layout name (e.g. "insights"), mapped to feed items tagged with that name.
 */
class ContentRepository(
    private val service: SearchService,
    private val mapper: ContentListMapper,
) {
    suspend fun getContentList(from: String): ContentListEntity =
        mapper.toContentList(service.getContentFeed(from, ContentFeedPaginationRequest(cursor = null)), from)
}
