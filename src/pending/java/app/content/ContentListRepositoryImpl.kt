package app.content

import app.content2.ContentListMapper
import fr.quanevia.analytics.Analytics
import fr.quanevia.content.data.model.response.ContentListResponse

class ContentListRepositoryImpl(
    private val service: ContentService,
    private val contentItemMapper: ContentListMapper,
    private val analytics: Analytics
) : ContentListRepository {

    override suspend fun loadHomeContent(homePath: String): ContentList {
        val response: ContentListResponse = service.getContentList()
        // Records the response's version name as a user property before mapping, on every home
        // load.
        analytics.addUserProperty("home_version_name", response.versionName)
        return contentItemMapper.toContentList(response, homePath)
    }
}
