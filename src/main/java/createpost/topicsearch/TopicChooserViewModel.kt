/*
 * Holds the topic selection for a new post and exposes recommended topics for its message. Each
 * refresh signal starts a search through the use case, and transformLatest cancels any search
 * still running. Results are mapped to UiEvent and held in uiFlow, which starts as Loading. The
 * selection lives separately in state, seeded with the params topic, and toggleTopic replaces it
 * with a new list.
 */
package createpost.topicsearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.topics2.RecommendedTopicsUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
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

class TopicChooserViewModel(
    private val params: CreatePostTopicChooserParams,
    private val recommendedTopicsUseCase: RecommendedTopicsUseCase
) : ViewModel() {

    /**
     * postMessage is the text searched for recommendations, a non-null topic starts preselected,
     * and isMandatory makes canContinue require at least one selection.
     */
    data class CreatePostTopicChooserParams(val postMessage: String?, val isMandatory: Boolean,
                                            val topic: Topic?)

    data class State(val topics: List<Topic>)

    sealed class UiEvent {
        class Success(val topics: List<Topic>) : UiEvent()

        object Loading : UiEvent()

        class Error(val throwable: Throwable) : UiEvent()
    }

    private object RefreshSignal

    companion object {
        const val MAX_TOPICS = 8
    }

    /**
     * listOf(null).filterNotNull() gives an empty list, so without a preset topic the selection
     * starts empty.
     */
    private val state = MutableStateFlow(State(listOf(params.topic).filterNotNull()))
    val stateFlow: Flow<State> = state

    /**
     * With no replay or buffer, a signal emitted while nothing collects is dropped, which is why
     * uiFlow is built before collectRefreshes runs in init.
     */
    private val refreshChannel = MutableSharedFlow<TopicChooserViewModel.RefreshSignal>()

    @OptIn(ExperimentalCoroutinesApi::class)
    val uiFlow: StateFlow<UiEvent>

    init {
        // Eagerly starts collecting in viewModelScope at once, so a search runs even before the UI
        // observes uiFlow.
        uiFlow = refreshChannel
            .transformLatest {
                emitAll(
                    recommendedTopicsUseCase.searchTopics(params.postMessage)
                        .flowOn(Dispatchers.IO)
                        .map { it.toUiEvent() }
                )
            }
            .stateIn(viewModelScope, SharingStarted.Eagerly, UiEvent.Loading)

        collectRefreshes()
    }

    fun collectRefreshes() {
        viewModelScope.launch(Dispatchers.IO) { refreshChannel.emit(RefreshSignal) }
    }

    /**
     * 8 - 3 gives at most 5 selected topics.
     */
    fun getSelectionLimit() = MAX_TOPICS - 3

    fun getSelectedTopics(): List<Topic> = state.value.topics

    fun isMandatoryTopic() = params.isMandatory

    /**
     * With four topics selected this is true, and with five it is false.
     */
    fun canSelectMore() = state.value.topics.size < getSelectionLimit()

    fun canContinue() = !params.isMandatory || state.value.topics.isNotEmpty()

    fun toggleTopic(topic: Topic, selected: Boolean) {
        val selectedTopics = state.value.topics.toMutableList()

        if (selected) {
            // Adding matches by uuid, so a second Topic object with the same uuid is not added
            // twice, while removal below relies on the list's equals lookup instead.
            if (!selectedTopics.any { it.uuid == topic.uuid }) {
                selectedTopics.add(topic)
            }
        } else {
            selectedTopics.remove(topic)
        }

        // If the list is unchanged, for example after selecting a topic already present, the new
        // State is equal to the old one and StateFlow does not emit.
        val updatedState = State(selectedTopics)
        this.state.value = updatedState
    }

    /**
     * A Success with null data becomes an empty list rather than an error.
     */
    private fun Resource<List<Topic>>.toUiEvent() = when (val resource = this) {
        is Resource.Success -> UiEvent.Success(resource.data.orEmpty())
        is Resource.Failure -> UiEvent.Error(resource.throwable)
        is Resource.Progress -> UiEvent.Loading
    }
}
