/*
 * Reads a user's feed from UserFeedService in one of two ways. getFeedForUser returns the whole
 * raw response without mapping, and a single page fetched by cursor is mapped to a content list
 * with the limit.
 */
package app.content.repository

import app.api.UserFeedService
import app.content.domain.ContentFeedSource
import app.content2.ContentListMapper
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest

class ContentFeedSourceImpl(
    private val service: UserFeedService,
    private val contentItemMapper: ContentListMapper
) : ContentFeedSource {

    override suspend fun loadFeedForUser(userId: String) = service.getFeedForUser(userId)

    override suspend fun loadFeedPageForUser(userId: String, cursor: String, limit: String) =
        service.getPageForUser(userId, ContentFeedPaginationRequest(cursor = cursor)).let {
            contentItemMapper.toContentList(it, limit)
        }

}
