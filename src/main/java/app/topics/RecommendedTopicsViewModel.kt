/*
 * Drives a recommended-topics screen: each refresh signal starts a fresh subscription to the
 * recommended-topics use case, and every Resource it emits is mapped to a loading, error or loaded
 * UI state exposed as a StateFlow. Loaded states pair the fetched topics with the topics stored on
 * the user session at that moment. The constructor queues one refresh, and refresh() can queue
 * more. Adding and removing topics go straight to the user-topics use case, while the count and
 * limit checks read the session.
 */
package app.topics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.UserFlowProvider
import app.session.UserSession
import app.topics2.RecommendedTopicsUseCase
import app.topics2.UserTopicsUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class RecommendedTopicsViewModel(
    private val recommendedTopicsUseCase: RecommendedTopicsUseCase,
    private val userTopicUseCase: UserTopicsUseCase,
    private val userSession: UserSession,
) : ViewModel() {

    /**
     * Exposes the session's topic flow as wrapped by UserFlowProvider; only this class can
     * reassign it.
     */
    var topicUpdates = UserFlowProvider.observe(userSession.topicsFlow)
        private set

    sealed class RecommendedUiState {
        object LoadingState : RecommendedUiState()
        class ErrorState(val throwable: Throwable) : RecommendedUiState()
        class LoadedState(
            val topics: List<Topic>,
            val userTopics: List<Topic>
        ) : RecommendedUiState()
    }

    private object RecommendedRefreshSignal

    // Emit on this channel / flow to trigger a reload of the recommended topics; the last signal is
    // kept for a screen that starts collecting after it.
    private val actionChannel = MutableSharedFlow<RecommendedRefreshSignal>(replay = 1)

    /**
     * transformLatest cancels the running use-case subscription whenever a new signal arrives, so
     * only the latest refresh feeds the state. WhileSubscribed stops the upstream when the last
     * collector leaves and restarts it for the next one, which receives the replayed signal again
     * and reloads.
     */
    val uiState: StateFlow<RecommendedUiState> = actionChannel
        .transformLatest {
            emitAll(
                recommendedTopicsUseCase
                    .observe()
                    .flowOn(Dispatchers.IO)
                    .map { resource ->
                        when (resource) {
                            is Resource.Success -> {
                                // User topics are read from the session when each success arrives,
                                // and an absent user or topic list gives an empty list.
                                RecommendedUiState.LoadedState(
                                    topics = resource.data.orEmpty(),
                                    userTopics = userSession.user?.topics ?: emptyList()
                                )
                            }

                            is Resource.Failure -> RecommendedUiState.ErrorState(resource.throwable)
                            is Resource.Progress -> RecommendedUiState.LoadingState
                        }
                    }
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = RecommendedUiState.LoadingState
        )

    init {
        // Replayed to the screen once it collects uiState.
        refresh()
    }

    fun getTopicCount(): Int = userSession.user?.topics?.size ?: 0

    /**
     * Call this to trigger the data loading
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            actionChannel.emit(RecommendedRefreshSignal)
        }
    }

    /**
     * Strictly greater: with a limit of 5, five topics gives false and six gives true.
     */
    fun isLimitReached(): Boolean = getTopicCount() > recommendedTopicsUseCase.topicLimit

    fun addTopic(topic: Topic) {
        userTopicUseCase.add(topic = topic, topicsIDs = null)
    }

    fun removeTopic(topic: Topic) {
        userTopicUseCase.remove(topic)
    }
}
