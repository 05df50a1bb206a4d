package app.repository

import app.api.UserApi
import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest

/** The posts a brand publishes (its operations feed), a page at a time. */
class ContentProfileRepository(
    private val service: UserApi,
    private val contentListMapper: ContentListMapper
) {
    /** A null [feedSessionId] asks for the first page; [from] is the feed source the items report. */
    suspend fun getPosts(userId: String, feedSessionId: String?, from: String): ContentListEntity =
        contentListMapper.toContentList(service.getOperationsFeed(userId, ContentProfilePaginationRequest(feedSessionId)), from)
}
