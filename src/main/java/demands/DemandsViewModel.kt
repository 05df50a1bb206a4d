/*
 * Holds the follow-request list in a StateFlow and applies accept, reject and follow-back actions
 * to it. loadDemands turns each Resource emitted by followUseCase into a new State: a loading
 * placeholder, an error row or new rows, with page advancing on success. Accept and reject change
 * the matching row at once. If a Failure arrives later, the row goes back to PENDING and
 * ErrorDemand is published on actionState until clearActionState resets it. The init block
 * refreshes the conversation badge and loads the first page.
 */
package demands

import account.FollowDataSource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notification.badge2.NotificationBadgeViewModel
import fr.quanevia.common.model.Resource
import fr.quanevia.models.DemandUser
import fr.quanevia.ws.backend.exceptions.ApiException2
import app.demand.DemandState as DemandItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DemandsViewModel(
    private val notificationBadgeUseCase: NotificationBadgeViewModel,
    private val followUseCase: FollowDataSource
) : ViewModel() {

    /**
     * Carries the rows, the next page number and the loading flag, and only this class writes to
     * it.
     */
    private val _demandsState = MutableStateFlow(State())
    val demandsState: Flow<State> = _demandsState

    /**
     * Separate channel for action errors, where Loading is the resting value rather than a sign
     * that loading is under way.
     */
    private val state = MutableStateFlow<DemandState>(DemandState.Loading)
    val actionState: Flow<DemandState> = state

    init {
        refreshBadgeCount()
        loadDemands(false)
    }

    private fun refreshBadgeCount() {
        viewModelScope.launch {
            notificationBadgeUseCase.refreshConversationBadge()
        }
    }

    /**
     * Replaces the first Demand row whose user id matches with a copy that has the new status.
     * When no row matches, the same list is published again unchanged.
     */
    private fun updateDemandStatus(user: DemandUser, status: DemandUser.DemandStatus) {
        val current = _demandsState.value
        val list = _demandsState.value.demands.toMutableList()
        val index = list.indexOfFirst { it is DemandItem.Demand && it.demandUser.id == user.id }
        if (index >= 0) {
            list[index] = DemandItem.Demand(user.copy(demandStatus = status))
        }
        _demandsState.value = current.copy(demands = list)
    }

    /**
     * Uses the same lookup as updateDemandStatus but changes userStatus, which is the relation
     * that followBack updates.
     */
    private fun updateUserStatus(user: DemandUser, status: DemandUser.UserStatus) {
        val current = _demandsState.value
        val list = _demandsState.value.demands.toMutableList()
        val index = list.indexOfFirst { it is DemandItem.Demand && it.demandUser.id == user.id }
        if (index >= 0) {
            list[index] = DemandItem.Demand(user.copy(userStatus = status))
        }
        _demandsState.value = current.copy(demands = list)
    }

    fun acceptDemand(demand: DemandUser) {
        viewModelScope.launch {
            // Only Failure is handled, so any other emission leaves the status set below in place.
            followUseCase.acceptDemand(demand).collect { result ->
                if (result is Resource.Failure) {
                    updateDemandStatus(demand, DemandUser.DemandStatus.PENDING)
                    state.value = DemandState.ErrorDemand(demand)
                }
            }
        }
        // Marks the row ACCEPTED without waiting for the backend result.
        updateDemandStatus(demand, DemandUser.DemandStatus.ACCEPTED)
    }

    fun rejectDemand(demand: DemandUser) {
        followUseCase.rejectDemand(demand)
        viewModelScope.launch {
            followUseCase.rejectDemand(demand).collect { result ->
                if (result is Resource.Failure) {
                    updateDemandStatus(demand, DemandUser.DemandStatus.PENDING)
                    state.value = DemandState.ErrorDemand(demand)
                }
            }
        }
        // The REJECTED status is shown at once and is put back to PENDING by the Failure branch
        // above.
        updateDemandStatus(demand, DemandUser.DemandStatus.REJECTED)
    }

    fun followBack(demand: DemandUser) {
        // Private accounts get a follow request and show PENDING, while public ones are followed
        // directly and show FOLLOWED. userId must be non-null, or the !! throws.
        if (demand.isPrivate) {
            followUseCase.sendFollowRequest(demand.userId!!)
            updateUserStatus(demand, DemandUser.UserStatus.PENDING)
        } else {
            followUseCase.followUser(demand.userId!!, false)
            updateUserStatus(demand, DemandUser.UserStatus.FOLLOWED)
        }
    }

    /**
     * With append true, existing rows are kept and the next page is added after them; with false,
     * the list is replaced. Calls made while isLoading is true are ignored.
     */
    fun loadDemands(append: Boolean) {
        val currentState = _demandsState.value
        if (!currentState.isLoading) {
            viewModelScope.launch {
                // The page is read when the flow starts and advances only on Success, so after a
                // failure the next call requests the same page again.
                followUseCase.loadDemands(_demandsState.value.page).collect { result ->
                    when (result) {
                        is Resource.Failure -> {
                            _demandsState.value = _demandsState.value.copy(
                                demands = if (append) {
                                    // When appending fails, the Idle placeholder is dropped and
                                    // the rows already loaded stay.
                                    _demandsState.value.demands.toMutableList().filterNot { it is DemandItem.Idle }
                                } else {
                                    // Otherwise the list becomes a single Error row, flagged true
                                    // when the throwable is an ApiException2.
                                    listOf(DemandItem.Error(result.throwable is ApiException2))
                                }, isLoading = false
                            )
                        }
                        is Resource.Progress -> {
                            _demandsState.value = _demandsState.value.copy(
                                demands = if (append) {
                                    // Any earlier Idle row is removed before a new one is added,
                                    // so the list ends with at most one placeholder.
                                    _demandsState.value.demands.filterNot { it is DemandItem.Idle }.toMutableList().apply {
                                        add(DemandItem.Idle)
                                    }
                                } else {
                                    listOf(DemandItem.Idle)
                                }, isLoading = true
                            )
                        }
                        is Resource.Success<*> -> {
                            // For example, a Success for page 1 carrying 20 users adds or sets 20
                            // Demand rows and moves page to 2.
                            val demands = (result.data as Iterable<DemandUser>).map(DemandItem::Demand)
                            _demandsState.value = _demandsState.value.copy(
                                demands = if (append) {
                                    _demandsState.value.demands.filterNot { it is DemandItem.Idle }.toMutableList().apply {
                                        addAll(demands)
                                    }
                                } else {
                                    demands
                                }, page = _demandsState.value.page + 1,
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * page starts at 1 and names the next page to request.
     */
    data class State(
        val demands: List<DemandItem> = emptyList(),
        var page: Int = 1,
        val isLoading: Boolean = false
    )

    sealed class DemandState {
        object Loading : DemandState()
        data class ErrorDemand(val demand: DemandUser): DemandState()
    }

    companion object

    /**
     * Puts actionState back to its resting Loading value after an ErrorDemand has been handled.
     */
    fun clearActionState() {
        state.value = DemandState.Loading
    }
}
