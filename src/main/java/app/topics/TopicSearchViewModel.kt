package app.topics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.UserFlowProvider
import app.session.UserSession
import app.topicsearch.TopicSearchAdapter.TopicItemData
import app.topics2.RecommendedTopicsUseCase
import app.topics2.SearchTopicsUseCase
import app.topics2.UserTopicsUseCase
import fr.quanevia.common.model.NoConnectionError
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

/**
 * Exposes topic search results as a single state stream: search() stores the query and fires a
 * refresh, and uiState re-runs the search use case for each refresh.
 */
class TopicSearchViewModel(
    private val userSession: UserSession,
    private val recommendedTopicsUseCase: RecommendedTopicsUseCase,
    private val searchTopicsUseCase: SearchTopicsUseCase,
    private val userTopicUseCase: UserTopicsUseCase
) : ViewModel() {

    sealed class UiState {

        object Failure : UiState()

        object Loading : UiState()

        object NoConnection : UiState()

        data class SearchResult(
            val data: List<TopicItemData>
        ) : UiState()

    }

    val searchPager = UserFlowProvider.create(userSession.topicsFlow)

    /**
     * Has no replay, so a refresh is only seen by a collector that is already active; uiState
     * starts collecting eagerly at construction, so refreshes from search() are not lost.
     */
    private val refreshEvents = MutableSharedFlow<Refresh>()

    /**
     * Holds the trimmed query; it is read once when a refresh is handled, so changing it alone
     * starts no search.
     */
    private val queryState = MutableStateFlow("")

    // Each refresh event restarts the search with the current query.
    val uiState: StateFlow<UiState> =
        refreshEvents.transformLatest {
            // Because of transformLatest, a new refresh cancels the search still running, and only
            // the latest query's results reach uiState.
            emitAll(
                searchTopicsUseCase.search(queryState.value)
                    .flowOn(Dispatchers.IO)
                    .toUiState()
            )
        }.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)

    object Refresh

    /**
     * Counts 0 when there is no user or the user has no topic list.
     */
    fun userTopicCount() = userSession.user?.topics?.size ?: 0

    /**
     * Selection flags in uiState are set when results arrive and do not change on later toggles,
     * so this rebuilds them from the user's current topics; it returns null unless the state is
     * SearchResult, and non-topic items such as the placeholder pass through as they are.
     */
    fun currentResults(): UiState.SearchResult? {
        val data = uiState.value as? UiState.SearchResult ?: return null
        val topics = userSession.user?.topics ?: emptyList()
        val updatedData = data.data.map { topicItemData ->
            when (topicItemData) {
                is TopicItemData.TopicItem -> {
                    topicItemData.copy(
                        isSelected = topics.any { it.uuid == topicItemData.topic.uuid }
                    )
                }
                else -> {
                    topicItemData
                }
            }
        }

        return UiState.SearchResult(updatedData)
    }

    fun search(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The query must be set before the emit, since the search reads queryState.value when
            // the refresh arrives; input of only spaces becomes "".
            queryState.value = text.trim()
            refreshEvents.emit(Refresh)
        }
    }

    fun selectTopic(topic: Topic) {
        userTopicUseCase.toggle(topic, null)
    }

    /**
     * Uses a strict comparison: with a limit of 5, five topics gives false and six gives true.
     */
    fun isTopicLimitReached() = userTopicCount() > recommendedTopicsUseCase.limit()

    fun removeTopic(topic: Topic) {
        userTopicUseCase.remove(topic)
    }

    private fun Flow<Resource<List<Topic>>>.toUiState(): Flow<UiState> = this.map {
        when (it) {
            is Resource.Success -> {
                // A null or empty result shows a single placeholder item instead of an empty list.
                if (it.data.isNullOrEmpty()) {
                    UiState.SearchResult(listOf(TopicItemData.Placeholder))
                } else {
                    val topics = userSession.user?.topics ?: emptyList()
                    UiState.SearchResult(
                        it.data.orEmpty().map { topic ->
                            TopicItemData.TopicItem(
                                topic,
                                topics.any { selected -> selected.uuid == topic.uuid }
                            )
                        }
                    )
                }
            }
            is Resource.Failure -> {
                // Only NoConnectionError gets its own state; any other failure maps to the generic
                // Failure.
                if (it.throwable is NoConnectionError)
                    UiState.NoConnection
                else
                    UiState.Failure
            }
            is Resource.Progress -> {
                UiState.Loading
            }
        }
    }
}
