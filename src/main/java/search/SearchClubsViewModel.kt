/*
 * Searches clubs page by page and publishes the result list as a state flow for a search screen.
 * Each query change or search call cancels the running fetch and restarts from page 1. A load-more
 * call appends the next page unless a fetch is in progress or an earlier page came back empty. The
 * data source's Progress, Success and Failure events are mapped to Loading, Club, Empty and Error
 * list items. Join and leave go straight to the club repository, and updateClubSelection changes
 * one club's joined flag in the list.
 */
package search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.lifecycle.SearchClubsAdapter
import app.resources.ResourceIds
import app.session.UserSession
import app.userdata.UserUpdate
import club.rendalia.ClubRepository
import discover.SearchDataSource
import fr.quanevia.analytics.trackers.JoinGroupTracker
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SearchClubsViewModel(
    private val searchUseCase: SearchDataSource,
    private val clubUseCase: ClubRepository,
    userSession: UserSession,
    application: Application
) : AndroidViewModel(application) {

    companion object

    /**
     * Single source of truth for the list; stateFlow exposes it to observers read-only.
     */
    private val state = MutableStateFlow(SearchClubState())
    val stateFlow: Flow<SearchClubState> = state
    /**
     * Next page to request. It is reset to 1 on a fresh search and incremented after each
     * successful page.
     */
    private var page = 1
    /**
     * Set once a page returns no clubs; after that, load-more calls stop until the next fresh
     * search clears it.
     */
    private var emptyResultReceived = false
    private var fetchJob: Job? = null
    private var query = ""
    /**
     * Keeps only the session's club-list updates, so a screen can react to joins and leaves made
     * elsewhere.
     */
    val clubUpdates = userSession.clubFlow.filterIsInstance<UserUpdate.UpdateUserClubs>()


    /**
     * Reruns the current query from page 1, for example to retry after an error.
     */
    fun search() {
        fetchClubs(false)
    }

    /**
     * Repeating the same query is ignored, so unchanged input does not restart the search.
     */
    fun onQueryChanged(query: String) {
        if (this.query == query) return
        this.query = query
        fetchClubs(false)
    }
    fun joinGroup(clubId: String, groupName: String?, trackingFrom: String, fromSuggestion: Boolean) {
        clubUseCase.joinClub(clubId)
        // A tracker is created only when a group name is given.
        groupName?.let { JoinGroupTracker(trackingFrom, it, clubId, fromSuggestion) }
    }
    fun removeClub(clubId: String) {
        clubUseCase.leaveClub(clubId)
    }

    fun updateClubSelection(clubId: String, isInvitationSent: Boolean) {
        // Leaves the state untouched when no Club item has this uuid, so observers get no new
        // emission.
        if (state.value.items.none { it is SearchClubsAdapter.UiClubData.Club && it.club.uuid == clubId }) return
        state.value = state.value.copy(items = state.value.items.toMutableList().apply {
            indexOfFirst { it is SearchClubsAdapter.UiClubData.Club && it.club.uuid == clubId }.also { index ->
                if (index >= 0) {
                    val club = this[index] as SearchClubsAdapter.UiClubData.Club
                    // The joined flag is written both on the nested club and on the wrapper item,
                    // keeping the two in step.
                    this[index] = club.copy(
                        club = club.club.copy(joined = isInvitationSent),
                        joined = isInvitationSent
                    )
                }
            }
        })
    }

    fun loadMore() {
        fetchClubs(true)
    }

    private fun fetchClubs(loadMore: Boolean) {
        // A load-more while a page is loading is dropped; a fresh search always goes on.
        if (state.value.isLoading && loadMore) return
        // Cancelling first means results of an older query can no longer overwrite the new one.
        if (loadMore.not()) fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            if (loadMore.not()) {
                emptyResultReceived = false
                page = 1
            } else if (emptyResultReceived) return@launch

            // The query is read when the job starts, so a later change needs a new fetch.
            searchUseCase.searchClubs(query, page).flowOn(Dispatchers.IO)
                .collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // A null data list counts as empty.
                            if (resource.data.orEmpty().isEmpty()) {
                                emptyResultReceived = true
                            }
                            // The page advances even on an empty result. For example, a fresh
                            // search loads page 1, leaves page at 2, and the next load-more asks
                            // for page 2.
                            page++
                            val items = if (loadMore)
                                // Status rows are removed and only clubs whose uuid is not already
                                // listed are appended, so overlapping pages add no duplicates.
                                state.value.items.toMutableList().apply {
                                    removeAll(UiItemFilterAlt)
                                    addAll(resource.data.orEmpty().filter { club ->
                                        none { it is SearchClubsAdapter.UiClubData.Club && it.club.uuid == club.uuid }
                                    }.map { SearchClubsAdapter.UiClubData.Club(it) })
                                } else resource.data.orEmpty().map { SearchClubsAdapter.UiClubData.Club(it) }

                            // Any empty outcome, whether a fresh search with no hits or a
                            // load-more that leaves nothing, becomes a single Empty item built
                            // from the query, with isLoading back to false.
                            state.value = if (items.isEmpty()) {
                                SearchClubState(
                                    listOf(
                                        SearchClubsAdapter.UiClubData.Empty(
                                            title = getApplication<Application>().run {
                                                getString(ResourceIds.resId2131953253, query)
                                            },
                                            subtitle = getApplication<Application>().run { getString(ResourceIds.resId2131952558) },
                                        )
                                    )
                                )
                            } else {
                                SearchClubState(items = items)
                            }
                        }
                        is Resource.Failure -> {
                            // Load-more failures keep the current list and drop its loading row.
                            // Only a fresh search shows an Error item, flagged when the cause is
                            // NoConnectionError.
                            if (loadMore.not()) {
                                state.value = state.value.copy(
                                    items = listOf(SearchClubsAdapter.UiClubData.Error(resource.throwable is NoConnectionError)),
                                    isLoading = false,
                                )
                            } else {
                                state.value = state.value.copy(
                                    items = state.value.items.filterNot { it is SearchClubsAdapter.UiClubData.Loading },
                                    isLoading = false,
                                )
                            }
                        }
                        is Resource.Progress -> {
                            // The two writes run one after the other. On load-more, status rows
                            // are replaced by one Loading row at the end of the clubs, and the
                            // second write keeps that list. On a fresh search, the second write
                            // empties the list. Both set isLoading, which blocks further load-more
                            // calls.
                            state.value = state.value.copy(
                                items = state.value.items.toMutableList().apply {
                                    removeAll(UiItemFilter)
                                    add(SearchClubsAdapter.UiClubData.Loading)
                                },
                                isLoading = true,
                            )
                            state.value = state.value.copy(
                                items = if (loadMore) state.value.items else listOf(),
                                isLoading = true,
                            )
                        }
                    }
                }
        }

    }


    /**
     * Default is an empty list that is not loading, before any search has run.
     */
    data class SearchClubState(
        val items: List<SearchClubsAdapter.UiClubData> = emptyList(),
        val isLoading: Boolean = false,
    )
}
