package app.nordelio

import app.feed2.ContentFeedViewModel
import app.maternity2.ClubResourceFlow
import content.items.ContentItemsUpdater
import sm.Flow2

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
        // Without an active, non-empty query, reset only empties the list instead of running a
        // search.
        if (!searchActive || searchQuery.isEmpty()) {
            ContentItemsUpdater.clearItems(contentState)
            return
        }
        super.reset()
    }

    fun clearSearch() {
        // Does nothing if already cleared, so items are not cleared twice.
        if (!searchActive && searchQuery.isEmpty()) return
        searchQuery = ""
        searchActive = false
        ContentItemsUpdater.clearItems(contentState)
    }

    fun updateSearchText(text: String) {
        // Surrounding spaces are ignored, so " cat " and "cat" count as the same query and do not
        // reload.
        val trimmed = text.trim()
        if (trimmed.isEmpty()) {
            clearSearch()
            return
        }
        if (!searchActive || trimmed != searchQuery) {
            searchQuery = trimmed
            searchActive = true
            super.reset()
        }
    }

    override fun observeContent(s: String): Flow2 {
        return nordeLioUseCase.searchClub(params.clubId, searchQuery, s, sourceId)
    }

    data class Params(
        val clubId: String
    )
}
