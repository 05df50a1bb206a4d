/*
 * Loads one page of a user's content feed from the API, sending the cursor as fromId. It maps the
 * response into a paginated list, with source passed as the base URL. A null cursor is passed
 * through unchanged as fromId.
 */
package app.maternity

import domain.ContentProfileRepository
import app.api.UserApi
import app.content2.ContentListMapper
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest

class ContentProfileRepositoryImpl(
    private val service: UserApi,
    private val contentItemMapper: ContentListMapper,
) : ContentProfileRepository {

    override suspend fun fetchContentPage(
        userId: String,
        cursor: String?,
        source: String,
    ): PaginatedContentList {
        val response = service.getOperationsFeed(
            userId = userId,
            request = ContentProfilePaginationRequest(fromId = cursor)
        )
        return contentItemMapper.toContentList(response = response, baseUrl = source)
    }
}
