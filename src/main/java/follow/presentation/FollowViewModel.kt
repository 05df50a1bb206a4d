/*
 * Keeps two paged lists of follow rows for one profile and turns follow actions on those rows into
 * data-source calls: the plain follower or following list, and a search within it. Each load or
 * search reads a page number from its State and asks FollowDataSource for a flow of Resource
 * values. LoadFollowsCollector or SearchFollowsCollector then hands every emission to
 * applyResource, which rebuilds the items as Loading, Error, User or Empty rows. Loads, searches
 * and follow edits all write the same two MutableStateFlows, and follow edits patch both lists so
 * a row looks the same in either.
 */
package follow.presentation

import account.FollowDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.session.UserSession
import app.userdata.UserUpdate
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.models.UserFollow
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import profile.model.Profile

/**
 * params decides whose list is shown and which one: followers when isFollowers is true, followings
 * otherwise. followUseCase performs every network action, and userSession is used only to derive
 * followUpdatesFlow.
 */
class FollowViewModel(
    private val params: FollowersParams,
    private val followUseCase: FollowDataSource,
    userSession: UserSession,
) : ViewModel() {
    
    companion object
    
    /**
     * Follow changes made elsewhere in the app (the user's follow stream), as the follow list applies them.
     */
    val followUpdatesFlow: Flow<UserUpdate.UpdateUserFollows> =
        userSession.followFlow.filterIsInstance<UserUpdate.UpdateUserFollows>()
    /**
     * Trimmed text of the active search, where empty means no search. getCurrentItems uses it to
     * pick which list to show, and applyResource uses it for either list to choose the
     * empty-search message.
     */
    private val searchQuery = MutableStateFlow("")
    
    private val followersState = MutableStateFlow(State())
    /**
     * Exposed as a plain Flow so that only this class writes the state.
     */
    val followersFlow: Flow<State> = followersState
    
    private val searchState = MutableStateFlow(State())
    val searchFlow: Flow<State> = searchState
    
    /**
     * Kept so that a new search can cancel the previous one before its results arrive.
     */
    private var searchJob: Job? = null
    
    init {
        // Checked in this order: blocked-by, blocked, then a private profile that is not one's
        // own. Each of these puts a single lock Empty row in the followers list and starts no
        // load; otherwise the first page is fetched with replace false, which resets paging.
        when {
            params.userStatus == Profile.Status.BLOCKED_BY -> {
                followersState.value = followersState.value.copy(
                    items = listOf(FollowAdapter.FollowUi.Empty(ResourceIds.blockedByMessage, message = "🔒"))
                )
            }
            params.userStatus == Profile.Status.BLOCKED -> {
                followersState.value = followersState.value.copy(
                    items = listOf(FollowAdapter.FollowUi.Empty(ResourceIds.blockedMessage, message = "🔒"))
                )
            }
            params.isPrivate && !params.isSelf -> {
                followersState.value = followersState.value.copy(
                    items = listOf(FollowAdapter.FollowUi.Empty(ResourceIds.privateAccountMessage, message = "🔒"))
                )
            }
            else -> {
                loadFollowers(false)
            }
        }
    }
    
    // When [replace] is true the loaded page is appended to the current items, otherwise it replaces them.
    private fun applyResource(
        state: MutableStateFlow<State>,
        resource: Resource<out List<UserFollow>>,
        replace: Boolean,
    ) {
        when (resource) {
            is Resource.Success -> {
                // Appending keeps the existing rows, minus any Loading or Error placeholder, and
                // adds only users whose id is not already a User row. For example, rows [a, b,
                // Loading] plus page [b, c] give [a, b, c].
                val items = if (replace) {
                    val existing = state.value.items
                        .filter { it !is FollowAdapter.FollowUi.Loading && it !is FollowAdapter.FollowUi.Error }
                        .toMutableList()
                    existing.addAll(
                        resource.data.orEmpty()
                            .filter { follow ->
                                state.value.items.none {
                                    it is FollowAdapter.FollowUi.User && it.user.id == follow.id
                                }
                            }
                            .map { FollowAdapter.FollowUi.User(it, isSelfFollowers()) }
                    )
                    existing
                } else {
                    // On a fresh load the list becomes exactly this page, held in a mutable list
                    // so an Empty row can still be added.
                    resource.data.orEmpty().map { FollowAdapter.FollowUi.User(it, isSelfFollowers()) }.toMutableList<FollowAdapter.FollowUi>()
                }
                
                // One Empty row is chosen only when nothing at all would be shown. The search
                // message wins first, then followers or following, each split by own profile or
                // not, and both following messages carry the button drawable.
                if (items.isEmpty()) {
                    when {
                        searchQuery.value.isNotEmpty() -> {
                            items.add(FollowAdapter.FollowUi.Empty(ResourceIds.emptySearchMessage))
                        }
                        params.isFollowers -> {
                            if (params.isSelf) {
                                items.add(FollowAdapter.FollowUi.Empty(ResourceIds.emptyOwnFollowersMessage))
                            } else {
                                items.add(FollowAdapter.FollowUi.Empty(ResourceIds.emptyFollowersMessage))
                            }
                        }
                        else -> {
                            if (params.isSelf) {
                                items.add(
                                    FollowAdapter.FollowUi.Empty(
                                        ResourceIds.emptyOwnFollowingMessage,
                                        buttonRes = DrawableIds.emptyFollowingButton
                                    )
                                )
                            } else {
                                items.add(
                                    FollowAdapter.FollowUi.Empty(
                                        ResourceIds.emptyFollowingMessage,
                                        buttonRes = DrawableIds.emptyFollowingButton
                                    )
                                )
                            }
                        }
                    }
                }
                
                // Page advances after every success, so the next call asks for the following page,
                // and an empty page marks the last one. For example, a fresh load requests page 1
                // and success sets page 2; if page 2 comes back empty, reachedLastPage becomes
                // true, page becomes 3, and startLoading refuses further appending loads.
                state.value = state.value.copy(
                    items = items,
                    page = state.value.page + 1,
                    reachedLastPage = if (resource.data.orEmpty().isNotEmpty()) state.value.reachedLastPage else true,
                    isLoading = false,
                )
            }
            
            is Resource.Failure -> {
                // Keeps the rows already shown and swaps any old placeholder for one Error row,
                // flagged when the cause is NoConnectionError. Page is left unchanged, so a retry
                // asks for the same page.
                val items = state.value.items
                    .filter { it !is FollowAdapter.FollowUi.Loading && it !is FollowAdapter.FollowUi.Error }
                    .toMutableList()
                items.add(
                    FollowAdapter.FollowUi.Error(
                        noConnection = resource.throwable is NoConnectionError
                    )
                )
                state.value = state.value.copy(items = items, isLoading = false)
            }
            
            is Resource.Progress -> {
                // A fresh load drops the current rows and shows only Loading; an appending load
                // keeps them and puts Loading at the end.
                val currentItems = if (replace) state.value.items else emptyList()
                val items = currentItems
                    .filter { it !is FollowAdapter.FollowUi.Loading && it !is FollowAdapter.FollowUi.Error }
                    .toMutableList()
                items.add(FollowAdapter.FollowUi.Loading)
                state.value = state.value.copy(items = items, isLoading = true)
            }
        }
    }
    
    val isSelf get() = params.isSelf
    val isFollowers get() = params.isFollowers
    
    /**
     * Private profiles of other users never load or search, and the public entry points for
     * loading and searching check this first.
     */
    private val isHiddenFromViewer get() = params.isPrivate && !params.isSelf
    
    fun loadFollowers(replace: Boolean) {
        if (isHiddenFromViewer) return
        
        // An appending load is skipped while a load is in progress; a fresh load is not blocked
        // here.
        if (followersState.value.isLoading && replace) return
        
        if (!startLoading(followersState, replace)) return
        
        // The page is read inside the coroutine, after startLoading may have reset it to 1.
        viewModelScope.launch {
            val flow = if (params.isFollowers) {
                followUseCase.loadFollowers(params.userId, followersState.value.page)
            } else {
                followUseCase.loadFollowings(params.userId, followersState.value.page)
            }
            
            // flowOn moves only the upstream work to Dispatchers.IO; emissions reach the
            // collector, and so the state, in viewModelScope's context.
            flow
                .flowOn(Dispatchers.IO)
                .collect(LoadFollowsCollector(replace))
        }
    }
    
    /**
     * Runs the current query as an appending search, or, when the query is empty, asks for the
     * next follower page.
     */
    fun submitSearch() {
        if (isHiddenFromViewer) return
        
        val query = searchQuery.value
        if (query.isNotEmpty()) {
            searchUsers(query, true)
        } else {
            loadFollowers(true)
        }
    }
    
    /**
     * The passed UserFollow is changed in place and then wrapped in a new User row in both lists,
     * so each StateFlow emits a changed list. Following a private user only marks demandPending,
     * while isFollowed stays false.
     */
    fun toggleFollow(user: UserFollow) {
        if (user.isFollowed) {
            followUseCase.stopFollowing(user.id!!)
            user.isFollowed = false
            user.demandPending = false
        } else {
            when (user.isPrivate) {
                true -> {
                    user.id?.let { followUseCase.sendFollowRequest(it) }
                    user.demandPending = true
                }
                else -> {
                    followUseCase.followUser(user.id!!, user.isBrandTrue())
                    user.isFollowed = true
                }
            }
        }
        replaceFollowItem(followersState, user)
        replaceFollowItem(searchState, user)
    }
    
    /**
     * Applies only when the viewed list belongs to the current user, and patches the row with that
     * id in both lists.
     */
    fun setFollowStatus(isFollowed: Boolean, userId: String?) {
        if (!params.isSelf) return
        
        updateFollowState(followersState, userId, isFollowed)
        updateFollowState(searchState, userId, isFollowed)
    }
    
    /**
     * Removes the rows locally right after asking the data source, without waiting for a result.
     */
    fun removeFollower(user: UserFollow) {
        user.id?.let { followUseCase.removeFollower(it) }
        removeUserById(followersState, user.id)
        removeUserById(searchState, user.id)
    }
    
    fun searchUsers(query: String?, replace: Boolean) {
        if (isHiddenFromViewer) return
        
        val trimmedQuery = query?.trim()
        // A null or blank query ends the search: the query is cleared and the search list goes
        // back to a fresh State.
        if (trimmedQuery.isNullOrEmpty()) {
            searchQuery.value = ""
            searchState.value = State()
            return
        }
        
        // Repeating the same query as a fresh search does nothing, and an appending search is
        // refused while one is loading.
        if (searchQuery.value == trimmedQuery && !replace) return
        if (searchState.value.isLoading && replace) return
        
        // Stored before loading so that applyResource and getCurrentItems already see the new
        // query.
        searchQuery.value = trimmedQuery
        
        if (!startLoading(searchState, replace)) return
        
        // Cancelling the previous job stops its collector, so results for an older query cannot
        // overwrite this one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            val flow = if (params.isFollowers) {
                followUseCase.searchFollowers(
                    params.userId,
                    trimmedQuery,
                    searchState.value.page
                )
            } else {
                followUseCase.searchFollowing(
                    params.userId,
                    trimmedQuery,
                    searchState.value.page
                )
            }
            
            flow
                .flowOn(Dispatchers.IO)
                .collect(SearchFollowsCollector(replace))
        }
    }
    
    /**
     * Shows search results whenever a query is active, even before any result has arrived.
     */
    fun getCurrentItems(): List<FollowAdapter.FollowUi> =
        if (searchQuery.value.isNotEmpty()) searchState.value.items else followersState.value.items
    
    // Resets paging for a fresh load; refuses to load more once the last page was reached.
    private fun startLoading(state: MutableStateFlow<State>, replace: Boolean): Boolean {
        // page and reachedLastPage are vars changed on the current State object, so nothing is
        // emitted here. The load that follows reads the change, and the next copy carries it
        // forward.
        if (replace) {
            if (state.value.reachedLastPage) return false
        } else {
            state.value.reachedLastPage = false
            state.value.page = 1
        }
        return true
    }
    
    private fun removeUserById(state: MutableStateFlow<State>, userId: String?) {
        val currentState = state.value
        val newItems = currentState.items.toMutableList()
        newItems.removeAll {
            it is FollowAdapter.FollowUi.User && it.user.id == userId
        }
        state.value = currentState.copy(items = newItems)
    }
    
    private fun replaceFollowItem(state: MutableStateFlow<State>, user: UserFollow) {
        val currentState = state.value
        val newItems = currentState.items.toMutableList()
        val index = newItems.indexOfFirst {
            it is FollowAdapter.FollowUi.User && it.user.id == user.id
        }
        if (index >= 0) {
            newItems[index] = FollowAdapter.FollowUi.User(user, isSelfFollowers())
        }
        state.value = currentState.copy(items = newItems)
    }
    
    /**
     * The row is built with this flag only when viewing one's own followers. Both branches of
     * applyResource use it.
     */
    private fun isSelfFollowers(): Boolean = params.isSelf && params.isFollowers
    
    private fun updateFollowState(
        state: MutableStateFlow<State>,
        userId: String?,
        isFollowed: Boolean,
    ) {
        // Returns early when a row with this id already has the wanted follow state. Otherwise it
        // sets the flag on the found user and wraps it in a new row; when no row matches, a list
        // with the same content is emitted.
        val hasMatchingItem = state.value.items.any {
            it is FollowAdapter.FollowUi.User &&
                    it.user.id == userId &&
                    it.user.isFollowed == isFollowed
        }
        if (hasMatchingItem) return
        
        val currentState = state.value
        val newItems = currentState.items.toMutableList()
        val index = newItems.indexOfFirst {
            it is FollowAdapter.FollowUi.User && it.user.id == userId
        }
        if (index >= 0) {
            val user = (newItems[index] as FollowAdapter.FollowUi.User).user
            user.isFollowed = isFollowed
            newItems[index] = FollowAdapter.FollowUi.User(user, isSelfFollowers())
        }
        state.value = currentState.copy(items = newItems)
    }
    
    data class FollowersParams(
        val userId: String,
        val isFollowers: Boolean,
        val isPrivate: Boolean,
        val userStatus: Profile.Status?,
    ) {
        /**
         * Compared with CurrentUser.id on every access rather than stored.
         */
        val isSelf get() = userId == CurrentUser.id
    }
    
    /**
     * Each collector keeps the replace flag of the call that launched it and sends every emission
     * to its own list.
     */
    private inner class LoadFollowsCollector(private val replace: Boolean) :
        FlowCollector<Resource<out List<UserFollow>>> {
        override suspend fun emit(value: Resource<out List<UserFollow>>) {
            applyResource(followersState, value, replace)
        }
    }
    
    private inner class SearchFollowsCollector(private val replace: Boolean) :
        FlowCollector<Resource<out List<UserFollow>>> {
        override suspend fun emit(value: Resource<out List<UserFollow>>) {
            applyResource(searchState, value, replace)
        }
    }
    
    /**
     * copy() carries page and reachedLastPage along, so the paging position survives every state
     * update.
     */
    data class State(
        val items: List<FollowAdapter.FollowUi> = emptyList(),
        var page: Int = 1,
        var reachedLastPage: Boolean = false,
        val isLoading: Boolean = true,
    )
}
