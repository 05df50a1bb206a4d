package home4

import androidx.lifecycle.viewModelScope
import app.extensions.UserFlowProvider
import app.feed2.ContentFeedViewModel
import homechild.HomeChildLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.userdata.UserUpdate

class HomeViewModel(
    private val homeChildUseCase: HomeChildLoader,
) : ContentFeedViewModel() {
    private val screenName: String = "home"

    // The header shows the first name of the first child among the user's relatives
    private val mutableState = MutableStateFlow(
        State(headerTitle = this.getUserLocaleInfo().getUserRelatives()?.relatives?.firstOrNull { it.isChild }?.firstName)
    )
    val state: Flow<State> = mutableState

    init {
        reset()
        // Updates that are equal to the previous one are skipped.
        viewModelScope.launch(Dispatchers.Default) {
            UserFlowProvider.distinctUntilChanged(getUserLocaleInfo().getSecondaryStream()).collect(ChildEmitCollector())
        }
    }

    /**
     * This is null when the user has no child relative.
     */
    private fun getChildId() = getUserLocaleInfo().getUserRelatives()?.relatives?.firstOrNull { it.isChild }?.id

    override fun getSourceId(): String = screenName

    override fun observeContent(offset: String?): Flow<Any> {
        return homeChildUseCase.loadChild(getChildId(), getSourceId())
    }

    /**
     * The value is ignored. Relatives are read again, and the header is updated on the view model
     * scope's main dispatcher.
     */
    private suspend fun onChildChanged(relation: UserUpdate.UpdateUserRelative?) {
        viewModelScope.launch {
            mutableState.value = mutableState.value.copy(
                headerTitle = getUserLocaleInfo().getUserRelatives()?.relatives?.firstOrNull { it.isChild }?.firstName,
            )
        }
    }

    private inner class ChildEmitCollector : FlowCollector<UserUpdate.UpdateUserRelative?> {
        override suspend fun emit(value: UserUpdate.UpdateUserRelative?) = onChildChanged(value)
    }

    data class State(
        val headerTitle: String?,
    )
}
