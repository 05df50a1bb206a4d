/*
 * Implements search by delegating to SearchService and reshaping its responses for users, clubs,
 * insights, topics and content feeds. Search history lives in AppPreferences: saveSearch writes to
 * it and getSearchHistory reads it back without suspending.
 */
package app.search

import app.content2.ContentListMapper
import app.service.SearchService
import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.utils.AppPreferences

/**
 * [app.repository.SearchRepository] que receive [SearchService] e [ContentListMapper].
 *
 * Ele é responsável por pegar o [SearchService] e transformar os resultados com o [ContentListMapper]
 */

class SearchRepository(
    private val service: SearchService,
    private val contentItemMapper: ContentListMapper
) : app.repository.SearchRepository {

    /**
     * The local history entry is written first, so it is kept even if the service call then
     * throws.
     */
    override suspend fun saveSearch(name: String) {
        AppPreferences.addSearchHistory(name)
        service.saveSearch(name)
    }

    override suspend fun searchUsers(
        query: String?,
        start: Int,
        limit: Int
    ) = service.searchUsers(query, start, limit).users

    /**
     * A null response or a null clubs list becomes an empty list.
     */
    override suspend fun searchClubs(query: String?, start: Int, limit: Int) =
        service.searchClubs(query, start, limit)?.clubs ?: listOf()

    /**
     * Null entries in data are dropped before each remaining one is converted with toEntity.
     */
    override suspend fun searchInsights(
        query: String?,
        start: Int,
        limit: Int
    ) = service.searchInsights(query, start, limit).data.mapNotNull { it?.toEntity() }

    /**
     * Suggested topics come from autocomplete with a null query.
     */
    override suspend fun getSuggestedTopics() =
        service.autocomplete(null).topics

    override fun getSearchHistory() =
        AppPreferences.searchHistory

    override suspend fun getAutocompleteTopics(query: String) =
        service.autocomplete(query).topics

    /**
     * The query, not the feed id, is passed to the mapper.
     */
    override suspend fun fetchContentFeed(feedId: String, start: String?, query: String?) =
        service.getContentFeed(feedId, ContentFeedPaginationRequest(start))
            .let { contentItemMapper.toContentList(it, query) }
}
