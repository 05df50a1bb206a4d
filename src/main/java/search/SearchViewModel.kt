/*
 * Runs a paginated article search for the UI and records impressions for shown results. A changed
 * query or a refresh fetches page 1 afresh, and loadMore fetches the next page. Each fetch
 * collects the data source's Resource flow into one SearchInsightState, and every Success, Failure
 * and Progress rebuilds the item list by adding or removing transient Loading, Error and
 * EmptyState rows around Insight rows. The page counter, the noResults flag and isLoading carry
 * over between fetches and decide whether an append may start. trackItemImpression is separate
 * from paging and only reports an item to the two trackers.
 */
package search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import common.R
import discover.SearchDataSource
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.content.domain.entity.TrackableDataEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.search2.SearchInsight
import tracking.ImpressionTracker
import tracking.ImpressionTracker2
import app.lifecycle.SearchInsightsAdapter

class SearchViewModel(
    private val searchUseCase: SearchDataSource,
    private val impressionsManager: ImpressionTracker,
    private val validationImpressionsManager: ImpressionTracker2,
    application: Application
) : AndroidViewModel(application) {

    private var query = ""

    /**
     * Next 1-based page to request. It is reset on a fresh load and increased after each
     * successful page.
     */
    private var page = 1
    /**
     * Becomes true when a page is empty. Later appends then stop before requesting until a fresh
     * load resets it.
     */
    private var noResults = false

    /**
     * Job of the latest fetch; only a fresh load cancels the previous one.
     */
    private var searchJob: Job? = null

    private val mutableState = MutableStateFlow<SearchInsightState>(SearchInsightState())

    val state: Flow<SearchInsightState> = mutableState

    data class SearchInsightState(
        val items: List<SearchInsightsAdapter.InsightItem> = emptyList(),
        val isLoading: Boolean = false
    )

    private fun fetch(refresh: Boolean) {
        /**
         * While a load is marked as running, loadMore calls are ignored, so an append does not
         * request a page that is already in flight.
         */
        if (mutableState.value.isLoading && refresh) return

        if (!refresh) searchJob?.cancel()
        /**
         * This is launched on the scope's default dispatcher. The flowOn below moves only the
         * upstream search work to the IO dispatcher, so the state updates in collect run on the
         * launching dispatcher.
         */
        searchJob = viewModelScope.launch {
            if (!refresh) {
                noResults = false
                page = 1
            } else if (noResults) return@launch

            searchUseCase
                .searchArticles(query, page)
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it is Resource.Success<List<SearchInsight>>) {
                        // An empty page marks the end of the results. The page number still
                        // advances, for example from 3 to 4, but noResults stops later appends.
                        if (it.data.orEmpty().isEmpty()) noResults = true
                        page++

                        val newList = if (refresh) {
                            // For an append, transient rows are stripped and only articles whose
                            // id is not already shown are added, so a page that overlaps the last
                            // one adds no duplicates.
                            val currentList = mutableState.value.items.toMutableList()
                                .apply {
                                    // Remove any of the transient information like loading or empty state
                                    removeAll { item ->
                                        item is SearchInsightsAdapter.InsightItem.Loading ||
                                                item is SearchInsightsAdapter.InsightItem.Error ||
                                                item is SearchInsightsAdapter.InsightItem.EmptyState
                                    }
                                }
                            currentList.addAll(
                                it.data.orEmpty()
                                    .filterNot { topic ->
                                        currentList.any { item ->
                                            item is SearchInsightsAdapter.InsightItem.Insight && item.article.id == topic.id
                                        }
                                    }
                                    .map { topic ->
                                        SearchInsightsAdapter.InsightItem.Insight(
                                            topic
                                        )
                                    }
                            )

                            currentList
                        } else it.data.orEmpty().map { topic ->
                            SearchInsightsAdapter.InsightItem.Insight(topic)
                        }
                            .toMutableList()

                        // With nothing to show, the list becomes one EmptyState row whose title is
                        // formatted with the current query.
                        val itemsForState = if (newList.isEmpty()) {
                            listOf(
                                SearchInsightsAdapter.InsightItem.EmptyState(
                                    getApplication<Application>().getString(
                                        R.string.search_empty_title,
                                        query
                                    ),
                                    getApplication<Application>().getString(R.string.search_insights_empty_subtitle)
                                )
                            )
                        } else newList

                        // isLoading is left at its default of false, which lets loadMore run
                        // again.
                        mutableState.value = SearchInsightState(
                            itemsForState
                        )
                    } else if (it is Resource.Failure<*>) {
                        // A failed append keeps the shown items and drops its loading row; a
                        // failed fresh load shows a single error row, flagged when the cause is no
                        // connection.
                        if (!refresh) {
                            mutableState.value = mutableState.value.copy(
                                items = listOf(SearchInsightsAdapter.InsightItem.Error(
                                    it.throwable is NoConnectionError
                                )),
                                isLoading = false
                            )
                        } else {
                            mutableState.value = mutableState.value.copy(
                                items = mutableState.value.items.filterNot { item ->
                                    item is SearchInsightsAdapter.InsightItem.Loading
                                },
                                isLoading = false
                            )
                        }
                    } else if (it is Resource.Progress<*>) {
                        // Strips earlier transient rows and adds one Loading row at the end,
                        // marking the load as running.
                        mutableState.value = mutableState.value.copy(
                            items = mutableState.value.items.toMutableList()
                                .apply {
                                    // Remove any of the transient information like previous loading or empty state
                                    removeAll { item ->
                                        item is SearchInsightsAdapter.InsightItem.Loading ||
                                                item is SearchInsightsAdapter.InsightItem.Error ||
                                                item is SearchInsightsAdapter.InsightItem.EmptyState
                                    }
                                }
                                .plus(SearchInsightsAdapter.InsightItem.Loading),
                            isLoading = true
                        )

                        // Rewrites the list again: an append keeps the list just built with its
                        // Loading row, while a fresh load empties it, so only isLoading marks that
                        // load as running.
                        mutableState.value = mutableState.value.copy(
                            items = if (refresh) mutableState.value.items else emptyList(),
                            isLoading = true
                        )
                    }
                }
        }
    }

    /**
     * The flag is true here, so this appends the next page; refresh passes false to start over.
     */
    fun loadMore() = fetch(true)

    fun refresh() = fetch(false)

    fun updateQuery(query: String) {
        if (query == this.query) return //prevent fetching identical data
        this.query = query
        // A changed query always restarts from page 1 and cancels any running fetch.
        fetch(false)
    }

    /**
     * Builds one trackable entity from the article, tagged with source "search" and the article's
     * metadata. It then sends four events in order: the opening and read impressions go to
     * impressionsManager, and their validation counterparts go to validationImpressionsManager.
     */
    fun trackItemImpression(item: SearchInsightsAdapter.InsightItem.Insight) {
        TrackableDataEntity(
            item.article.id,
            trackingFrom = "search",
            metadata = item.article.metadata as HashMap<String, Any?>?
        ).run {
            // Send basic impression
            impressionsManager.trackImpression(Impression.forOpening(this))
            // Send basic validation impression
            validationImpressionsManager.trackImpression(ValidationImpression.fromOpening(this))
            // Send article read impression
            impressionsManager.trackImpression(Impression.forRead(this))
            // Send article validation impression
            validationImpressionsManager.trackImpression(ValidationImpression.fromRead(this))
        }
    }

    companion object
}
