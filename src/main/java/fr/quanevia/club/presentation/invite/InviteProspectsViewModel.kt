/*
 * Loads prospects for a club invite, either as a plain paged list or as paged search results, and
 * sends the chosen ones to the repository. refresh and search each cancel any running load, reset
 * their own page counter and launch a coroutine whose collector writes into state. loadMore then
 * continues whichever mode is active, chosen by whether search is set. Invite results go to a
 * separate status flow that stays set until resetStatus.
 */
package fr.quanevia.club.presentation.invite

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import club.rendalia.ClubRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import fr.quanevia.models.Prospect
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InviteProspectsViewModel(
    private val clubUseCase: ClubRepository, private val params: Params
) : ViewModel() {

    data class Params(val club: Club)

    sealed class InviteStatus {
        object Idle : InviteStatus()
        object Sent : InviteStatus()
        object Failed : InviteStatus()
    }

    /**
     * Both refresh and search cancel both jobs, so a collector from an older query cannot
     * overwrite state afterwards.
     */
    private var searchJob: Job? = null
    private var fetchJob: Job? = null

    /**
     * Non-null means search mode; refresh sets it back to null.
     */
    private var search: String? = null
    /**
     * Next page index to request for the plain list; page and searchPage are counted apart and
     * reset to 0 by refresh and search respectively.
     */
    private var page: Int = 0
    private var searchPage: Int = 0

    data class State(
        val isLoading: Boolean,
        val isError: Boolean,
        val prospects: List<Prospect>,
        val loadMore: Boolean
    )

    private val mutableState = MutableStateFlow(
        State(
            isLoading = true, isError = false, prospects = listOf(), loadMore = false
        )
    )
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutableStatus = MutableStateFlow<InviteStatus>(InviteStatus.Idle)
    val status: StateFlow<InviteStatus> = mutableStatus.asStateFlow()

    /**
     * The plain list starts loading as soon as the view model is created, which matches the
     * initial isLoading = true.
     */
    init {
        refresh()
    }

    fun search(search: String) {
        this.search = search
        searchJob?.cancel()
        fetchJob?.cancel()
        searchPage = 0
        // isError is left as it was; the next Failure sets it and the next Success clears it.
        mutableState.value = state.value.copy(isLoading = true)
        searchJob = viewModelScope.launch {
            searchProspects(false)
        }
    }

    fun refresh() {
        search = null
        searchJob?.cancel()
        fetchJob?.cancel()
        page = 0
        mutableState.value = state.value.copy(isLoading = true)
        fetchJob = viewModelScope.launch {
            fetchProspects(false)
        }
    }

    // Loads the next page of the active search, or of the plain list when no search is set
    fun loadMore() {
        search?.let {
            // A search page is still loading; since searchPage only advances on Success, a second
            // launch now would request the same page again.
            if (searchJob?.isActive == true) return
            searchJob = viewModelScope.launch {
                searchProspects(true)
            }
        } ?: run {
            if (fetchJob?.isActive == true) return
            fetchJob = viewModelScope.launch {
                fetchProspects(true)
            }
        }
    }

    private suspend fun fetchProspects(loadMore: Boolean) {
        clubUseCase.observePagedClubs(page = page).collect { result ->
            when (result) {
                is Resource.Failure -> {
                    // Failure leaves page unchanged, so a later loadMore asks for the same page
                    // again.
                    mutableState.value = state.value.copy(isLoading = false, isError = true)
                }
                is Resource.Progress -> Unit
                is Resource.Success -> {
                    // After refresh succeeds, page is 1, so the first loadMore asks for page 1
                    // and, on success, moves the counter to 2. The prospects list is replaced by
                    // this page's prospects, and loadMore records whether the load came from
                    // loadMore.
                    page++
                    mutableState.value = state.value.copy(
                        isLoading = false, isError = false, prospects = result.data!!.prospects, loadMore = loadMore
                    )
                }
            }
        }
    }

    private suspend fun searchProspects(loadMore: Boolean) {
        // The search text is read once here; with no text set, nothing is requested.
        search?.let {
            clubUseCase.observeSearch(page = searchPage, search = it).collect { result ->
                when (result) {
                    is Resource.Failure -> {
                        mutableState.value = state.value.copy(isLoading = false, isError = true)
                    }
                    is Resource.Progress -> Unit
                    is Resource.Success -> {
                        searchPage++
                        mutableState.value = state.value.copy(
                            isLoading = false, isError = false, prospects = result.data!!.prospects, loadMore = loadMore
                        )
                    }
                }
            }
        }
    }

    fun inviteProspects(allProspects: List<InviteProspectsAdapter.ProspectUi>) {
        viewModelScope.launch {
            // Only User2 entries whose prospect is marked selected are sent.
            val prospects = allProspects.filterIsInstance<InviteProspectsAdapter.ProspectUi.User2>()
                .filter { it.prospect.isSelected }
            clubUseCase.saveProspects(prospects.mapNotNull { it.prospect }, params.club.uuid!!)
                .collect { result ->
                    when (result) {
                        is Resource.Failure -> mutableStatus.value = InviteStatus.Failed
                        is Resource.Progress -> Unit
                        is Resource.Success -> mutableStatus.value = InviteStatus.Sent
                    }
                }
        }
    }

    /**
     * inviteProspects never returns the status to Idle, so Sent or Failed stays until this is
     * called.
     */
    fun resetStatus() {
        mutableStatus.value = InviteStatus.Idle
    }
}
