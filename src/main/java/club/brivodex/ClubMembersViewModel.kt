/*
 * Holds the member list of one club for a screen and lets the club's admin ban or unban members.
 * State lives in one MutableStateFlow that is exposed read-only as state. loadMembers, first
 * called from init, launches a coroutine that collects either the search flow or the plain member
 * flow through collector, which merges each Success into the list and records each Failure.
 * banMember and unbanMember call the repository and then rewrite the matching member's level in
 * the shown list, and openMemberMenu and selectMember use them to toggle a ban.
 */
package club.brivodex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import club.rendalia.ClubRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMember
import fr.quanevia.models.ClubMembers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ClubMembersViewModel(
    private val params: Params,
    private val clubUseCase: ClubRepository
) : ViewModel() {
    data class Params(val club: Club)

    data class State(
        val members: List<ClubMember> = emptyList(),
        val page: Int = 1,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    )

    private val mutableState = MutableStateFlow(State(emptyList()))
    val state: StateFlow<State> = mutableState

    /**
     * Read from the club passed in Params on each access, not cached.
     */
    val isCurrentUserAdmin: Boolean
        get() = params.club.isAdmin()


    /**
     * The last query passed to loadMembers. Together with isLoading, it lets a repeated request
     * for the same query be dropped.
     */
    private var searchQuery: String? = null

    /**
     * Marks the member's level as "member" in the shown list as soon as `unblockUser` returns.
     * Throws if the club or member uuid is null.
     */
    fun unbanMember(member: ClubMember) {
        clubUseCase.unblockUser(params.club.uuid!!, member.uuid!!)
        mutableState.value.let { state ->
            val mutableMembers = state.members.toMutableList()
            // indexOfFirst gives -1 when the member is not in the shown list. In that case the
            // list is left as is, but a new State is still emitted.
            mutableMembers.indexOfFirst { it.uuid == member.uuid }.let { position ->
                if (position >= 0) {
                    mutableMembers[position] = mutableMembers[position].copy(level = "member")
                }
            }
            mutableState.value = state.copy(
                members = mutableMembers
            )
        }
    }

    fun banMember(member: ClubMember) {
        clubUseCase.blockUser(params.club.uuid!!, member.uuid!!)
        mutableState.value.let { state ->
            val mutableMembers = state.members.toMutableList()
            mutableMembers.indexOfFirst { it.uuid == member.uuid }.let { position ->
                if (position >= 0) {
                    mutableMembers[position] = mutableMembers[position].copy(level = "banned")
                }
            }
            mutableState.value = state.copy(
                members = mutableMembers
            )
        }
    }

    /**
     * The admin's menu on a member holds the two actions above: it bans a member and lifts the ban
     * of a banned one. Does nothing for a user who is not the club's admin.
     */
    fun openMemberMenu(member: ClubMember) {
        if (!isCurrentUserAdmin) return
        if (member.isBanned()) unbanMember(member) else banMember(member)
    }

    /**
     * Selecting a member (a long press on its row) opens the same menu.
     */
    fun selectMember(member: ClubMember) = openMemberMenu(member)

    fun loadMembers(query: String?, append: Boolean) {
        if (query == searchQuery && mutableState.value.isLoading)
            return

        searchQuery = query
        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(isLoading = true, error = null)

            // For example, with page 3 shown, an append asks for page 4 and a fresh load asks for
            // page 1. The stored page only moves once a Success arrives.
            val page = if (append) mutableState.value.page + 1 else 1
            if (!query.isNullOrEmpty()) {
                clubUseCase.observeSearchResults(params.club, query, offset = page, limit = PAGE_SIZE).collect(collector(append))
            } else {
                clubUseCase.observeClubMembers(params.club, page = page, pageSize = PAGE_SIZE).collect(collector(append))
            }
        }
    }

    private fun collector(append: Boolean) = object : FlowCollector<Resource<ClubMembers>> {
        override suspend fun emit(value: Resource<ClubMembers>) { handleResource(value) }
        private suspend fun handleResource(resource: Resource<ClubMembers>) {
            when (resource) {
                is Resource.Success -> {
                    // A Success without data clears the list on a fresh load and adds nothing on
                    // an append.
                    val members = resource.data?.members ?: emptyList()
                    // State is read at emission time. On append the stored page moves up by one
                    // per Success, for example from 3 to 4, and a fresh load resets it to 1,
                    // matching what loadMembers requested.
                    mutableState.value.let { state ->
                        mutableState.value =
                            state.copy(
                                members = if (append) state.members.toMutableList().apply { addAll(members) } else members,
                                isLoading = false,
                                error = null,
                                page = if (append) state.page.inc() else 1,
                            )
                    }
                }

                is Resource.Failure -> {
                    // Members and page stay as they were, so the last loaded list stays shown
                    // alongside the error.
                    mutableState.value =
                        mutableState.value.copy(
                            isLoading = false,
                            error = resource.throwable
                        )
                }

                // loadMembers has already set isLoading.
                is Resource.Progress -> Unit
            }
        }
    }

    /**
     * Runs after all the properties above are set, so the first page of unfiltered members starts
     * loading as soon as the ViewModel is created.
     */
    init {
        loadMembers(null, false)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
