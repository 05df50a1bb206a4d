/*
 * Fetches a paged content feed from ClubApiService and passes the response, together with the
 * limit, to ContentListMapper, which turns it into a content list.
 */
package app.content.repository

import club.api.ClubApiService
import app.content.domain.ClubRepository
import app.content2.ContentListMapper
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest

class ContentFeedRepositoryImpl(
    private val service: ClubApiService,
    private val mapper: ContentListMapper
) : ClubRepository {

    /**
     * The id is passed both as the service argument and as the request's aggregation, while type
     * narrows the feed.
     */
    override suspend fun loadContentFeed(id: String, type: String, cursor: String?, limit: String) =
        service.getNordeLio(id, ContentFeedPaginationRequest(cursor = cursor, type = type, aggregation = id)).let {
            mapper.toContentList(it, limit)
        }

    /**
     * This is the same call as loadContentFeed, except that no type is set on the request.
     */
    override suspend fun loadContentFeedPage(id: String, cursor: String?, limit: String) =
        service.getNordeLio(id, ContentFeedPaginationRequest(cursor = cursor, aggregation = id)).let {
            mapper.toContentList(it, limit)
        }

}
