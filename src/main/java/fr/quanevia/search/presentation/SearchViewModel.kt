/*
 * Holds the search screen state (submitted query, submit flag and autocomplete list) in one
 * StateFlow, plus a separate flow of tab labels and the selected tab. Typing goes through
 * updateQuery, which records the trimmed text and restarts a debounce timer. When the timer fires,
 * suggestions for the latest query are fetched on a background dispatcher and mapped into UI
 * items. Submitting goes through search, which sets the flag, publishes the query and saves it as
 * a recent search.
 */
package fr.quanevia.search.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import discover.SearchDataSource
import app.search2.SearchEntry
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.utils.DelayedCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.ui.molecules.TabState
import app.ui.molecules.TabUIModel
import app.resources.DrawableIds
import resources.StringIds
import app.session.UserSession
import app.search3.SearchSuggestion

/**
 * countryCodeUseCase is consulted only by isSearchAllowed, which decides whether the leading tab
 * is built and how searchType maps to a tab index.
 */
class SearchViewModel(
    private val searchUseCase: SearchDataSource,
    private val userSession: UserSession,
    private val countryCodeUseCase: PremiumStatusUseCase,
    params: Params,
    application: Application,
) : AndroidViewModel(application) {

    data class SearchState(
        val query: String,
        val submit: Boolean,
        val autocompleteItems: List<SearchSuggestion>,
    )

    private val stateFlow: MutableStateFlow<SearchState> =
        MutableStateFlow(SearchState(query = "", submit = false, autocompleteItems = listOf()))

    val state: StateFlow<SearchState> = stateFlow

    /**
     * Read by the timeout callback when the timer fires, not when it starts, so a fetch uses the
     * text from the most recent updateQuery or search call.
     */
    private var query = ""

    // Loads autocomplete suggestions for the current query once the 300 ms delay has elapsed
    private val debouncer = DelayedCallback(
        300,
        object : DelayedCallback.OnTimeoutListener {
            override fun onTimeout() {
                viewModelScope.launch(Dispatchers.Default) {
                    searchUseCase.searchSuggestions(getApplication<Application>(), query)
                        .collect { entryListResource ->
                            val current = stateFlow.value

                            // Any non-Success result with a non-empty query falls back to a single
                            // suggestion echoing that query, so "pizza" shows just "pizza". With
                            // an empty query the list is cleared.
                            val entryList = if (entryListResource is Resource.Success) {
                                entryListResource.data.orEmpty()
                            } else if (query.isNotEmpty()) {
                                listOf(SearchEntry.Suggestion(query, query))
                            } else {
                                emptyList()
                            }

                            // Each entry kind gets its own icon, and Popular entries pass their
                            // suggestion string as both the query and its HTML form.
                            val items = entryList.map { entry ->
                                when (entry) {
                                    is SearchEntry.Title -> SearchSuggestion.Title(entry.title)
                                    is SearchEntry.Suggestion -> SearchSuggestion.Suggestion(
                                        entry.query,
                                        entry.queryHtml,
                                        DrawableIds.ic_suggestion,
                                    )
                                    is SearchEntry.History -> SearchSuggestion.Suggestion(
                                        entry.query,
                                        entry.queryHtml,
                                        DrawableIds.ic_history,
                                    )
                                    is SearchEntry.Popular -> SearchSuggestion.Suggestion(
                                        entry.suggestion,
                                        entry.suggestion,
                                        DrawableIds.ic_popular,
                                    )
                                }
                            }

                            // Only autocompleteItems changes; query and submit come from the
                            // snapshot read at the start of this emission.
                            stateFlow.value = current.copy(autocompleteItems = items)
                        }
                }
            }
        },
    )

    private val tabsState: MutableStateFlow<TabState>
    val tabs get() = tabsState

    init {
        // A query passed in is submitted directly without fetching suggestions. Otherwise
        // updateQuery must be forced, because query is already empty and the equality check would
        // skip the fetch.
        if (!params.query.isNullOrEmpty()) {
            search(params.query)
        } else {
            updateQuery("", true)
        }

        // The leading tab exists only when isSearchAllowed is true, which shifts every later tab
        // index by one.
        val tabs = mutableListOf<TabUIModel>().apply {
            if (isSearchAllowed()) {
                add(TabUIModel(getApplication<Application>().getString(StringIds.search_all)))
            }

            add(TabUIModel(getApplication<Application>().getString(StringIds.search_article)))
            add(TabUIModel(getApplication<Application>().getString(StringIds.search_menum)))
            add(TabUIModel(getApplication<Application>().getString(StringIds.search_profile)))
        }

        // The index depends on that leading tab. "profile" gives 3 with it, after the three
        // earlier tabs, and 2 without it. null, "article" and unknown types give 0.
        val initialPosition = when (params.searchType) {
            null -> 0
            "article" -> 0
            "group" -> if (isSearchAllowed()) 2 else 1
            "profile" -> if (isSearchAllowed()) 3 else 2
            "post" -> if (isSearchAllowed()) 1 else 0
            else -> 0
        }

        tabsState = MutableStateFlow(TabState(tabs, initialPosition))
    }

    data class Params(
        val query: String?,
        val searchType: String?,
    )

    fun updateQuery(text: String, force: Boolean = false) {
        /**
         * submit is cleared on every edit, even when the text is unchanged and no fetch follows.
         */
        stateFlow.value = stateFlow.value.copy(submit = false)
        val newQuery = text.trim().toString()
        /**
         * Without force, text that trims to the current query is ignored, such as " a" after "a".
         */
        if (!force && query == newQuery) return
        query = newQuery
        debouncer.start()
    }

    override fun onCleared() {
        // Stops a pending timer so that no fetch is started for a cleared view model.
        debouncer.cancel()
        super.onCleared()
    }

    fun search(text: String) {
        // Unlike updateQuery, this does not restart the debouncer, so the autocomplete list keeps
        // its last contents.
        if (text.isEmpty()) return
        stateFlow.value = stateFlow.value.copy(submit = true)
        query = text.trim().toString()
        stateFlow.value = stateFlow.value.copy(query = query)
        searchUseCase.saveRecentSearch(query)
    }

    /**
     * && binds tighter than ||, so this reads as (locked and hasUnbornRelative) or countrySet. A
     * set country alone is enough, while a locked one also needs hasUnbornRelative.
     */
    fun isSearchAllowed() = countryCodeUseCase.isCountryLocked() && userSession.hasUnbornRelative() || countryCodeUseCase.isCountrySet()
}
