/*
 * Fetches one page of content from ContentPageService by cursor and maps the reply to a content
 * list through ContentListMapper, which also receives the limit.
 */
package app.content.repository

import app.api.ContentPageService
import app.content.domain.ContentPageRepository
import app.content2.ContentListMapper
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest

class ContentPageRepositoryImpl(
    private val service: ContentPageService,
    private val contentItemMapper: ContentListMapper
) : ContentPageRepository {

    override suspend fun loadFeedPage(cursor: String, limit: String) =
        service.getPage(ContentFeedPaginationRequest(cursor = cursor)).let {
            contentItemMapper.toContentList(it, limit)
        }

}
