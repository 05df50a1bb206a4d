package search

import discover.SearchDataSource
import app.feed2.ContentFeedViewModel

class SearchFeedViewModel(private val searchUseCase: SearchDataSource) :
    ContentFeedViewModel() {

    private val searchType = "search"

    private var query: String = ""

    /**
     * Searches with the current query, tagging results with the "search" source.
     */
    override fun observeContent(subtype: String?) =
        searchUseCase
            .searchTopicsWithSource(application, query, subtype, sourceId)

    override val sourceId: String
        get() = searchType

    fun updateQuery(query: String) {
        // An unchanged query causes no reset.
        if (query == this.query) return
        this.query = query

        reset()
    }
}
