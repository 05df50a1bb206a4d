/*
 * Drives a paginated member search for the UI. A changed query or a refresh loads page 1 afresh,
 * and loadMore appends the next page. Each load collects the data source's Resource flow into one
 * SearchMomState, and every Progress, Success and Failure rewrites the item list by adding or
 * removing transient Loading, Error and Empty rows around the Mom rows. The isLoading flag, the
 * page counter and the noResults flag carry over between loads and decide whether an append may
 * start.
 */
package search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import common.R
import discover.SearchDataSource
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.models.ResultUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.lifecycle.SearchMomsAdapter
import app.search3.toSearchUserUiModel

class MomSearchViewModel(
    private val searchUseCase: SearchDataSource,
    application: Application
) : AndroidViewModel(application) {

    private var query = ""

    /**
     * Next 1-based page to request. A fresh load resets it to 1, and every successful page raises
     * it by one, even an empty page.
     */
    private var page = 1
    /**
     * Set once a page comes back empty. While it is set, appends return without requesting
     * anything, and only a fresh load clears it.
     */
    private var noResults = false
    /**
     * Latest launched load. A fresh load cancels it before starting, while an append leaves any
     * earlier job running.
     */
    private var loadJob: Job? = null

    private val mutableState = MutableStateFlow<SearchMomState>(SearchMomState())

    val state: Flow<SearchMomState> = mutableState

    data class SearchMomState(
        val items: List<SearchMomsAdapter.UiMomData> = emptyList(),
        val isLoading: Boolean = false
    )

    fun loadPage(refresh: Boolean) {
        /**
         * An append is dropped while a load is shown as in progress, so the same page is not
         * requested twice; a fresh load always goes ahead.
         */
        if (mutableState.value.isLoading && refresh) return

        if (!refresh) loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            if (!refresh) {
                noResults = false
                page = 1
            } else if (noResults) return@launch

            searchUseCase
                .searchMembers(query, page)
                .flowOn(Dispatchers.IO)
                .collect {
                    if (it is Resource.Success<List<ResultUser>>) {
                        if (it.data.orEmpty().isEmpty()) noResults = true
                        // Example: a fresh load asks for page 1 and on success sets page to 2, so
                        // the next loadMore asks for page 2.
                        page++

                        val newList = if (refresh) {
                            // An append keeps the shown rows minus the transient ones, then adds
                            // only members whose id is not already present; shown ids 1 and 2 with
                            // a page of 2 and 3 adds only 3.
                            val currentList = mutableState.value.items.toMutableList()
                                .apply {
                                    // Remove any of the transient information like loading or empty state
                                    removeAll { item ->
                                        item is SearchMomsAdapter.UiMomData.Loading ||
                                                item is SearchMomsAdapter.UiMomData.Error ||
                                                item is SearchMomsAdapter.UiMomData.Empty
                                    }
                                }
                            currentList.addAll(
                                it.data.orEmpty()
                                    .filterNot { mom ->
                                        currentList.any { item ->
                                            item is SearchMomsAdapter.UiMomData.Mom && item.mom.id == mom.id
                                        }
                                    }
                                    .map { mom ->
                                        SearchMomsAdapter.UiMomData.Mom(mom.toSearchUserUiModel())
                                    }
                            )

                            currentList
                        } else it.data.orEmpty().map { topic ->
                            SearchMomsAdapter.UiMomData.Mom(topic.toSearchUserUiModel())
                        }
                            .toMutableList()

                        // An empty result shows a single Empty row whose title includes the query.
                        // For an append this happens only when no rows remained after the
                        // transient ones were removed.
                        val itemsForState = if (newList.isEmpty()) {
                            listOf(
                                SearchMomsAdapter.UiMomData.Empty(
                                    getApplication<Application>().getString(
                                        R.string.search_empty_title,
                                        query
                                    ),
                                    getApplication<Application>().getString(R.string.search_moms_empty_subtitle)
                                )
                            )
                        } else newList

                        // Clearing isLoading here lets the next loadMore pass the guard at the
                        // top.
                        mutableState.value = SearchMomState(
                            itemsForState,
                            false
                        )
                    } else if (it is Resource.Failure<*>) {
                        // A failed fresh load replaces everything with one Error row, flagged when
                        // the cause is a NoConnectionError; a failed append keeps the rows and
                        // only drops the Loading row.
                        if (!refresh) {
                            mutableState.value = mutableState.value.copy(
                                items = listOf(SearchMomsAdapter.UiMomData.Error(
                                    it.throwable is NoConnectionError
                                )),
                                isLoading = false
                            )
                        } else {
                            mutableState.value = mutableState.value.copy(
                                items = mutableState.value.items.filterNot { item ->
                                    item is SearchMomsAdapter.UiMomData.Loading
                                },
                                isLoading = false
                            )
                        }
                    } else if (it is Resource.Progress<*>) {
                        // Progress removes older transient rows and puts a single Loading row at
                        // the end, with isLoading set so that appends are refused meanwhile.
                        mutableState.value = mutableState.value.copy(
                            items = mutableState.value.items.toMutableList()
                                .apply {
                                    // Remove any of the transient information like previous loading or empty state
                                    removeAll { item ->
                                        item is SearchMomsAdapter.UiMomData.Loading ||
                                                item is SearchMomsAdapter.UiMomData.Error ||
                                                item is SearchMomsAdapter.UiMomData.Empty
                                    }
                                }
                                .plus(SearchMomsAdapter.UiMomData.Loading),
                            isLoading = true
                        )
                    }
                }
        }
    }

    /**
     * The flag is true here, so this appends the next page; refresh passes false and starts over
     * from page 1.
     */
    fun loadMore() = loadPage(true)

    fun refresh() = loadPage(false)

    fun updateQuery(query: String) {
        if (query == this.query) return //prevent fetching identical data
        this.query = query
        // A new query always starts a fresh load from page 1, cancelling any load still running.
        loadPage(false)
    }

    companion object
}
