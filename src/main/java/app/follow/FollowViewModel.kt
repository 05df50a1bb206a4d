/*
 * Keeps a paged list of blocked-user rows and runs block and unblock actions on them. It exposes
 * the list as a State flow and one-off failures as an effect flow. loadUsers checks the paging
 * guards in beginLoad, collects the data source's flow for the current page and passes each
 * Resource to applyLoadResult, which swaps a loading header or error row in and out. blockUser and
 * unblockUser write the target status with processing set before the call, then confirm it or
 * revert it and emit a failure effect. All row edits go through updateUserStatus, which matches
 * rows by uuid, and clearEffect resets the effect to Idle once it has been handled.
 */
package app.follow

import account.FollowDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import blockedusers.BlockedUsersAdapter.BlockedUi
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FollowViewModel(
    private val followUseCase: FollowDataSource
) : ViewModel() {

    sealed class FollowEffect {
        object Idle : FollowEffect()
        object BlockFailed : FollowEffect()
        object UnblockFailed : FollowEffect()
    }

    /**
     * page, reachedLastPage and isLoading are var, so beginLoad changes them in place on the
     * current value without emitting a new state. page starts at 1 and rises by one after each
     * successful load.
     */
    data class State(
        val items: List<BlockedUi> = emptyList(),
        var page: Int = 1,
        var reachedLastPage: Boolean = false,
        var isLoading: Boolean = true
    )

    private val _listFlow = MutableStateFlow(State())
    val listFlow: Flow<State> get() = _listFlow
    /**
     * A StateFlow drops a value equal to the current one, so the same failure set twice with no
     * clearEffect between emits only once.
     */
    private val _effectFlow = MutableStateFlow<FollowEffect>(FollowEffect.Idle)
    val effectFlow: Flow<FollowEffect> get() = _effectFlow

    init {
        loadUsers(false)
    }

    fun clearEffect() {
        _effectFlow.value = FollowEffect.Idle
    }

    fun loadUsers(isLoadingMore: Boolean) {
        // Stops paging while a load is running. A refresh is not stopped here, and because
        // isLoading starts true, only a refresh can run before the first result arrives.
        if (_listFlow.value.isLoading && isLoadingMore) return
        if (!beginLoad(_listFlow, isLoadingMore)) return

        viewModelScope.launch {
            // The page is read when the coroutine starts, so a successful first load leaves page
            // at 2 for the next paging call.
            followUseCase.loadBlockedUsers(_listFlow.value.page)
                .flowOn(Dispatchers.IO)
                .collect { resource ->
                    applyLoadResult(_listFlow, resource, isLoadingMore)
                }
        }
    }

    fun unblockUser(uiState: BlockedUi.UserUi) {
        // Ignores taps on a row whose request is still running.
        if (uiState.processing) return
        updateUserStatus(
            uiState,
            BlockedUi.UserUi.UserStatus.DEFAULT,
            true
        )

        viewModelScope.launch(Dispatchers.IO) {
            // keeps the original processing flag, only the status is reset
            val processed = uiState.copy(
                status = BlockedUi.UserUi.UserStatus.DEFAULT
            )
            followUseCase.unblockUser(processed.uuid).collect { resource ->
                if (resource is Resource.Failure) {
                    // A failed unblock always sets the row back to BLOCKED, whatever its status
                    // was before.
                    updateUserStatus(
                        processed,
                        BlockedUi.UserUi.UserStatus.BLOCKED,
                        false
                    )
                    _effectFlow.value = FollowEffect.UnblockFailed
                } else if (resource is Resource.Success) {
                    updateUserStatus(
                        processed,
                        BlockedUi.UserUi.UserStatus.DEFAULT,
                        false
                    )
                }
            }
        }
    }

    fun blockUser(uiState: BlockedUi.UserUi) {
        if (uiState.processing) return
        updateUserStatus(
            uiState,
            BlockedUi.UserUi.UserStatus.BLOCKED,
            true
        )

        viewModelScope.launch(Dispatchers.IO) {
            followUseCase.blockUser(uiState.uuid).collect { resource ->
                if (resource is Resource.Failure) {
                    // A failed block always sets the row back to DEFAULT, whatever its status was
                    // before.
                    updateUserStatus(
                        uiState,
                        BlockedUi.UserUi.UserStatus.DEFAULT,
                        false
                    )
                    _effectFlow.value = FollowEffect.BlockFailed
                } else if (resource is Resource.Success) {
                    updateUserStatus(
                        uiState,
                        BlockedUi.UserUi.UserStatus.BLOCKED,
                        false
                    )
                }
            }
        }
    }

    private fun applyLoadResult(
        flow: MutableStateFlow<State>,
        resource: Resource<out List<User>>,
        isLoadingMore: Boolean
    ) {
        if (resource is Resource.Success) {
            val items = if (isLoadingMore) {
                // When paging, header and error rows are dropped first. Only users whose uid is
                // not already a row uuid are then appended, so a repeated page adds no duplicate
                // rows.
                flow.value.items.filter { it !is BlockedUi.HeaderUi && it !is BlockedUi.Error }
                    .toMutableList().apply {
                        val filtered = resource.data.orEmpty().filter { new ->
                            flow.value.items.none { old -> old is BlockedUi.UserUi && old.uuid == new.uid }
                        }.map { user ->
                            user.toUserItem(
                                false
                            )
                        }
                        addAll(filtered)
                    }
            } else {
                resource.data.orEmpty().map {
                    it.toUserItem(
                        false
                    )
                }.toMutableList<BlockedUi>()
            }
            // A result with no rows shows the footer. For example, a refresh that returns zero
            // users gives [FooterUi] with reachedLastPage true.
            if (items.isEmpty()) {
                items += BlockedUi.FooterUi
            }
            // For example, page 1 with 30 users gives page 2 and reachedLastPage false. A later
            // empty page sets it to true, and it stays true until a refresh resets it in
            // beginLoad.
            flow.value = flow.value.copy(
                items = items,
                page = flow.value.page + 1,
                reachedLastPage = resource.data.orEmpty().isEmpty() || flow.value.reachedLastPage,
                isLoading = false
            )
        } else if (resource is Resource.Failure) {
            // A failure keeps the current rows and appends one error row, flagged when the
            // throwable is a NoConnectionError. page is left as it is, so the next call asks for
            // the same page again.
            val items = flow.value.items.filterNot { it is BlockedUi.HeaderUi || it is BlockedUi.Error }
                .toMutableList()
                .apply {
                    add(BlockedUi.Error(resource.throwable is NoConnectionError))
                }
            flow.value = flow.value.copy(
                items = items,
                isLoading = false
            )
        } else if (resource is Resource.Progress) {
            // Progress clears the list on a refresh but keeps the rows when paging, and in both
            // cases puts a single header row at the end.
            val items = if (isLoadingMore) flow.value.items else emptyList()
            flow.value = flow.value.copy(
                items = items.filterNot { it is BlockedUi.HeaderUi || it is BlockedUi.Error }
                    .toMutableList()
                    .apply {
                        add(BlockedUi.HeaderUi)
                    },
                isLoading = true
            )
        }
    }

    /**
     * Returns false only when paging past the last page. A refresh always proceeds and restarts
     * from page 1.
     */
    private fun beginLoad(state: MutableStateFlow<State>, isPager: Boolean): Boolean {
        if (!isPager) {
            state.value.reachedLastPage = false
            state.value.page = 1
        } else {
            if (state.value.reachedLastPage) return false
        }
        return true
    }

    /**
     * Any status other than the five listed maps to null.
     */
    private fun User.toUserItem(processing: Boolean) = BlockedUi.UserUi(
        uuid = uid,
        firstName = firstName,
        userName = userName,
        picture = picture,
        status = when (status) {
            User.Status.DEFAULT -> BlockedUi.UserUi.UserStatus.DEFAULT
            User.Status.BLOCKED_BY -> BlockedUi.UserUi.UserStatus.BLOCKED_BY
            User.Status.BLOCKED -> BlockedUi.UserUi.UserStatus.BLOCKED
            User.Status.PENDING -> BlockedUi.UserUi.UserStatus.PENDING
            User.Status.FOLLOWED -> BlockedUi.UserUi.UserStatus.FOLLOWED
            else -> null
        },
        processing = processing
    )

    private fun updateUserStatus(
        uiState: BlockedUi.UserUi,
        status: BlockedUi.UserUi.UserStatus,
        processing: Boolean
    ) {
        // update works as a compare-and-set, so edits from several IO coroutines at once don't
        // overwrite each other.
        _listFlow.update { state ->
            val items = state.items.toMutableList()
            // The last matching row is replaced. If no row matches, the updated row is added at
            // the end of the list.
            val index = items.indexOfLast { it is BlockedUi.UserUi && it.uuid == uiState.uuid }
            val updated = uiState.copy(
                status = status,
                processing = processing
            )
            if (index >= 0) {
                items[index] = updated
            } else {
                items.add(updated)
            }
            state.copy(items = items)
        }
    }

    companion object
}
