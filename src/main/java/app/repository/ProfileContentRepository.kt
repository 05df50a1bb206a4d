package app.repository

import app.api.FeedApi
import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest

/** A member's profile feeds: her posts (the user feed) and her media (the pictures feed), a page at a time. */
class ProfileContentRepository(
    private val service: FeedApi,
    private val contentListMapper: ContentListMapper
) {
    /** A null [feedSessionId] asks for the first page; [trackingFrom] is the feed source the items report. */
    suspend fun getPosts(userId: String, feedSessionId: String?, trackingFrom: String): ContentListEntity =
        contentListMapper.toContentList(service.getUserFeed(userId, ContentProfilePaginationRequest(feedSessionId)), trackingFrom)

    suspend fun getMedia(userId: String, feedSessionId: String?, trackingFrom: String): ContentListEntity =
        contentListMapper.toContentList(service.getPicturesFeed(userId, ContentProfilePaginationRequest(feedSessionId)), trackingFrom)
}
