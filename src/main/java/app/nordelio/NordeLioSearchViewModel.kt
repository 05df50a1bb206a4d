/*
 * Runs club search on top of the content feed, keeping a trimmed query and an active flag. Text
 * changes go through updateSearchText, which either clears the search or restarts the feed when
 * the query changes. Each page is then fetched by observeContent with the current query and the
 * feed's cursor.
 */
package app.nordelio

import app.feed2.ContentFeedViewModel
import app.maternity2.ClubResourceFlow
import app.feed.item.ContentListEntity
import content.items.clearItems
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class NordeLioSearchViewModel(
    private val params: Params,
    private val nordeLioUseCase: ClubResourceFlow
) : ContentFeedViewModel() {

    private var searchQuery: String = ""
    private var searchActive: Boolean = false

    val isSearching: Boolean
        get() = searchActive && searchQuery.isNotEmpty()

    private val searchGroupKey: String = "group_search"

    override val sourceId: String
        get() = searchGroupKey

    override fun reset() {
        // With no active, non-empty query there is nothing to search, so the list is emptied
        // instead of being reloaded.
        if (!searchActive || searchQuery.isEmpty()) {
            contentState.clearItems()
            return
        }
        super.reset()
    }

    fun clearSearch() {
        // Returns early only when both are already clear; if either is still set, both are reset.
        if (!searchActive && searchQuery.isEmpty()) return
        searchQuery = ""
        searchActive = false
        contentState.clearItems()
    }

    fun updateSearchText(text: String) {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) {
            clearSearch()
            return
        }
        // After "cat", the input "cat " trims to the same query and skips the restart, while
        // "cats" differs and calls super.reset.
        if (!searchActive || trimmed != searchQuery) {
            searchQuery = trimmed
            searchActive = true
            super.reset()
        }
    }

    /** Whether the search results have a page after the last one received (true before the first). */
    val hasNextPage: Boolean
        get() = getPendingRequest()?.hasMore != false

    // The list takes the pages themselves; progress and failures leave it as it is.
    override fun observeContent(cursor: String?): Flow<ContentListEntity> {
        // The query and cursor are read when this is called, so each page request uses the query
        // current at that moment.
        return nordeLioUseCase.searchClub(params.clubId, searchQuery, cursor, sourceId)
            .mapNotNull { resource -> (resource as? Resource.Success)?.data }
    }

    data class Params(
        val clubId: String
    )
}
