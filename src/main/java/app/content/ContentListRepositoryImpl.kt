/*
 * Fetches the home content list from the service, stores its version name as an analytics user
 * property, then maps the response and home path into a ContentListEntity.
 */
package app.content

import app.content.api.ContentListApiService
import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import app.home.HomeTryingRepository
import fr.quanevia.analytics.Analytics
import fr.quanevia.content.data.model.response.ContentListResponse

class ContentListRepositoryImpl(
    private val service: ContentListApiService,
    private val contentItemMapper: ContentListMapper,
    private val analytics: Analytics
) : HomeTryingRepository {

    override suspend fun loadHomeContent(homePath: String): ContentListEntity {
        val response: ContentListResponse = service.getContentList()
        // This runs before mapping, so the property is already set even if mapping throws.
        analytics.addUserProperty("home_version_name", response.versionName)
        return contentItemMapper.toContentList(response, homePath)
    }
}
