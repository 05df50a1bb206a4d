/*
 * Picks a FeedByTypeService call by ContentFilterType, sends the cursor with it, and maps the
 * reply to a content list with the limit.
 */
package app.content.repository

import app.api.FeedByTypeService
import app.content.domain.ContentFeedByTypeRepository
import app.content2.ContentListMapper
import app.filter.ContentFilterType
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest

class ContentFeedByTypeRepositoryImpl(
    private val service: FeedByTypeService,
    private val contentItemMapper: ContentListMapper
) : ContentFeedByTypeRepository {

    override suspend fun loadFeedByType(feedType: ContentFilterType, cursor: String, limit: String) =
        feedType.let {
            // The when has no else branch, so a new ContentFilterType constant fails to compile
            // until it gets its own branch here.
            when (it) {
                ContentFilterType.MOMS_FOLLOWED -> service.getMomsFollowedFeed(ContentFeedPaginationRequest(cursor = cursor))
                ContentFilterType.NO_ANSWER -> service.getNoAnswerFeed(ContentFeedPaginationRequest(cursor = cursor))
            }
        }.let {
            contentItemMapper.toContentList(it, limit)
        }

}
