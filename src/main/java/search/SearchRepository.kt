package search

import app.content2.ContentListMapper
import app.feed.item.ContentListEntity
import app.search2.SearchInsight
import app.service.SearchService
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.models.ResultUser
import fr.quanevia.models.SimpleClub
import fr.quanevia.utils.AppPreferences

/**
 * The search screens' data: the searches made on this device, the suggestions of the backend, and the results by kind
 * (clubs, members, articles, content), paged from page 1.
 */
class SearchRepository(
    private val service: SearchService,
    private val contentListMapper: ContentListMapper,
) {

    /** The last searches, the most recent first. */
    fun getHistory(): List<String> = AppPreferences.getSearchHistory()

    /** The names of the topics the backend suggests when nothing is typed yet. */
    suspend fun getPopularSearches(): List<String> = service.autocomplete(null).topics.map { it.name }

    suspend fun getSuggestions(query: String): List<String> = service.autocomplete(query).topics.map { it.name }

    suspend fun searchClubs(search: String, pageSize: Int, page: Int): List<SimpleClub> =
        service.searchClubs(search, (page - 1) * pageSize, pageSize)?.clubs.orEmpty()

    suspend fun searchMembers(search: String, pageSize: Int, page: Int): List<ResultUser> =
        service.searchUsersPaged(search, page, pageSize).users

    suspend fun searchArticles(search: String, pageSize: Int, page: Int): List<SearchInsight> =
        service.searchInsights(search, (page - 1) * pageSize, pageSize).data.map { it.toEntity() }

    /** The content results for the text; source narrows them to one kind, trackingSource tags them. */
    suspend fun searchTopics(search: String, source: String?, trackingSource: String): ContentListEntity =
        contentListMapper.toContentList(
            service.searchContent(search, ContentFeedPaginationRequest(cursor = null, type = source)),
            trackingSource
        )

    /** Kept on the device first, so the history has it even when the backend call fails. */
    suspend fun saveSearch(query: String) {
        AppPreferences.addSearchHistory(query)
        service.saveSearch(query)
    }
}
