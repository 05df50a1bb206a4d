/*
 * Drives the home feed for the first child among the user's relatives, plus a header state naming
 * that child. Pages come from the child loader keyed by the fixed screen id, with loading and
 * error results dropped. A collector started at construction watches relative updates and rebuilds
 * the header from the session when the update changes.
 */
package home4

import androidx.lifecycle.viewModelScope
import app.feed.item.ContentListEntity
import app.feed2.ContentFeedViewModel
import fr.quanevia.common.model.Resource
import homechild.HomeChildLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import app.userdata.UserUpdate

class HomeViewModel(
    private val homeChildLoader: HomeChildLoader,
) : ContentFeedViewModel() {
    private val screenName: String = "home"

    // The header shows the first name of the first child among the user's relatives
    private val mutableState = MutableStateFlow(
        State(headerTitle = userSession.relatives?.relatives?.firstOrNull { it.isChild() }?.firstName)
    )
    val state: Flow<State> = mutableState

    init {
        reset()
        viewModelScope.launch(Dispatchers.Default) {
            // Updates that are not relative updates map to null, and distinctUntilChanged skips
            // repeats, so the header is recomputed only when the emitted value differs from the
            // previous one.
            userSession.relativesFlow.map { it as? UserUpdate.UpdateUserRelative }.distinctUntilChanged().collect(ChildEmitCollector())
        }
    }

    /**
     * Null when the session has no relatives or none is a child; the loader then receives null.
     */
    private fun getChildId() = userSession.relatives?.relatives?.firstOrNull { it.isChild() }?.id

    override val sourceId: String
        get() = screenName

    override fun observeContent(sourceId: String?): Flow<ContentListEntity> {
        // The list takes the pages themselves; progress and failures are not pages.
        return homeChildLoader.loadChild(getChildId(), this.sourceId)
            .mapNotNull { (it as? Resource.Success)?.data as? ContentListEntity }
    }

    private suspend fun onChildChanged(relation: UserUpdate.UpdateUserRelative?) {
        viewModelScope.launch {
            // The header is re-read from the session rather than from the relation argument, so it
            // reflects the current first child.
            mutableState.value = mutableState.value.copy(
                headerTitle = userSession.relatives?.relatives?.firstOrNull { it.isChild() }?.firstName,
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
