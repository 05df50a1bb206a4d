/*
 * Backs a topic picker in which a replayed refresh signal drives a subscription to the full topic
 * list, and each Resource from it becomes a loading, error or loaded state. The user's selection
 * lives in a separate state flow that toggleTopic edits locally. observeSelectedTopics sends a
 * snapshot of that selection to the user-topics use case and turns each Resource it emits into an
 * action state. resetActionState puts that action state back to idle.
 */
package app.topics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.topics2.RecommendedTopicsUseCase
import app.topics2.UserTopicsUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class TopicPickerViewModel(
    private val recommendedTopicsUseCase: RecommendedTopicsUseCase,
    private val userTopicUseCase: UserTopicsUseCase,
) : ViewModel() {

    sealed class TopicPickerUiState {
        object LoadingState : TopicPickerUiState()
        class ErrorState(val throwable: Throwable) : TopicPickerUiState()
        class LoadedState(val topics: List<Topic>) : TopicPickerUiState()
    }

    sealed class TopicActionState {
        object ActionIdle : TopicActionState()
        object ActionLoading : TopicActionState()
        object ActionDone : TopicActionState()
        class ActionError(val throwable: Throwable) : TopicActionState()
    }

    private object PickerRefreshSignal
    /*
         *  Selection State
         */

    class SelectedTopics(
        val topics: List<Topic> = emptyList(),
    )

    /**
     * Holds the current selection, not the loaded topic list; each change replaces the whole
     * SelectedTopics object.
     */
    private val _uiState = MutableStateFlow(SelectedTopics())
    val selectedTopics: Flow<SelectedTopics> = _uiState

    // Emit on this channel / flow to trigger a reload of the topics.
    private val actionChannel = MutableSharedFlow<PickerRefreshSignal>(replay = 1)

    /**
     * transformLatest drops the older topic subscription on each new signal. WhileSubscribed stops
     * the upstream once nothing collects and restarts it, with the last signal replayed, when
     * collection resumes.
     */
    val uiState: StateFlow<TopicPickerUiState> = actionChannel
        .transformLatest {
            emitAll(
                recommendedTopicsUseCase
                    .observeTopics()
                    .flowOn(Dispatchers.IO)
                    .map { resource ->
                        when (resource) {
                            is Resource.Success -> TopicPickerUiState.LoadedState(resource.data.orEmpty())
                            is Resource.Failure -> TopicPickerUiState.ErrorState(resource.throwable)
                            is Resource.Progress -> TopicPickerUiState.LoadingState
                        }
                    }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), TopicPickerUiState.LoadingState)

    private val actionState = MutableStateFlow<TopicActionState>(TopicActionState.ActionIdle)
    val uiActionState: Flow<TopicActionState> = actionState

    init {
        observeActions()
    }

    /**
     * Call this to trigger the data loading
     */
    fun observeActions() {
        // The signal flow replays the latest signal, so a signal emitted while nothing collects
        // uiState still reaches the next collector.
        viewModelScope.launch(Dispatchers.IO) {
            actionChannel.emit(PickerRefreshSignal)
        }
    }

    /**
     * Adds the topic if it is absent and removes it if it is present, matching by Topic's equals.
     * A new SelectedTopics is always assigned, and because that class has no equals of its own,
     * the state flow sees a different value and emits it.
     */
    fun toggleTopic(topic: Topic) {
        val currentTopics = _uiState.value.topics.toMutableList()
        if (currentTopics.contains(topic)) currentTopics.remove(topic)
        else currentTopics.add(topic)
        _uiState.value = SelectedTopics(currentTopics)
    }

    /**
     * The selection is read once, at call time, so later toggles do not change this request. Each
     * call launches its own collector, which runs until the flow ends or the view model is
     * cleared.
     */
    fun observeSelectedTopics() {
        viewModelScope.launch(Dispatchers.IO) {
            userTopicUseCase
                .observe(_uiState.value.topics)
                .flowOn(Dispatchers.IO)
                .collect {
                    actionState.value = when (it) {
                        is Resource.Progress -> TopicActionState.ActionLoading
                        is Resource.Success -> TopicActionState.ActionDone
                        is Resource.Failure -> TopicActionState.ActionError(it.throwable)
                    }
                }
        }
    }

    /**
     * A limit of 0 counts as full at once; otherwise, with a limit of 3, three selected topics
     * return true and two return false.
     */
    fun isSelectionFull(): Boolean {
        val limit = recommendedTopicsUseCase.topicLimit
        return when (limit) {
            0 -> true
            else -> _uiState.value.topics.size >= limit
        }
    }

    /**
     * Returns the action state to idle, for example after the screen has handled ActionDone or
     * ActionError.
     */
    fun resetActionState() {
        actionState.value = TopicActionState.ActionIdle
    }
}
