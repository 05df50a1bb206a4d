/*
 * Loads paged content for one profile from FeedApi. loadProfileFeed calls getUserFeed and
 * loadProfileFeedPage calls getPicturesFeed, both with the same cursor request. Each reply is
 * mapped to a content list with the limit.
 */
package app.content.repository

import app.content.domain.ProfileContentRepository
import app.content2.ContentListMapper
import app.api.FeedApi
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest

class ProfileContentRepositoryImpl(
    private val service: FeedApi,
    private val contentItemMapper: ContentListMapper
) : ProfileContentRepository {

    override suspend fun loadProfileFeed(profileUserId: String, cursor: String, limit: String) =
        service.getUserFeed(profileUserId, ContentProfilePaginationRequest(cursor = cursor)).let {
            contentItemMapper.toContentList(it, limit)
        }

    override suspend fun loadProfileFeedPage(profileUserId: String, cursor: String, limit: String) =
        service.getPicturesFeed(profileUserId, ContentProfilePaginationRequest(cursor = cursor)).let {
            contentItemMapper.toContentList(it, limit)
        }

}
