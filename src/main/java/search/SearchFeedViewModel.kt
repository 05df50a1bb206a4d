/*
 * Feeds search results into the shared content feed. observeContent asks the data source for
 * topics matching the current query under this feed's source id, and updateQuery stores a new
 * query and calls reset() only when the query actually changed.
 */
package search

import discover.SearchDataSource
import app.feed2.ContentFeedViewModel
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.mapNotNull

class SearchFeedViewModel(private val searchUseCase: SearchDataSource) :
    ContentFeedViewModel() {

    /**
     * Returned as sourceId, so every request from this feed is tagged with this value.
     */
    private val searchType = "search"

    private var query: String = ""

    override fun observeContent(subtype: String?) =
        searchUseCase
            .searchTopicsWithSource(application, query, subtype, sourceId)
            // The list takes the pages themselves; progress and failures are not pages.
            .mapNotNull { resource -> (resource as? Resource.Success)?.data }

    override val sourceId: String
        get() = searchType

    fun updateQuery(query: String) {
        if (query == this.query) return
        this.query = query

        reset()
    }
}
