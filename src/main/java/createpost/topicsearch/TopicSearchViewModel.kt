/*
 * Turns search text and topic-creation requests into UI states for a topic picker. updateQuery
 * stores the trimmed text in a state flow and then emits a signal. searchResults reacts to each
 * signal by searching for the current query and maps each Resource to a SearchState. createTopic
 * emits a name event that drives a matching pipeline into CreateTopicResult. Both public flows
 * start as Idle and run only while collected.
 */
package createpost.topicsearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.topicsearch.TopicSearchAdapter.TopicItemData
import app.topicsearch.TopicSearchAdapter.TopicItemData.CreateTopicItem
import app.topicsearch.TopicSearchAdapter.TopicItemData.TopicItem
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.topics2.CreateTopicUseCase
import app.topics2.SearchTopicsUseCase

class TopicSearchViewModel(private val searchTopicsUseCase: SearchTopicsUseCase,
                           private val createTopicUseCase: CreateTopicUseCase,
                           private val params: CreatePostSearchTopicParams
) : ViewModel() {

    companion object {
        const val MAX_SELECTED_TOPICS = 8
    }

    /**
     * Topics already chosen by the caller, used to mark matching search results as selected.
     */
    data class CreatePostSearchTopicParams(val selectedTopics: List<Topic>)

    sealed class SearchState {
        object Loading : SearchState()
        data class SearchResult(val data: List<TopicItemData>) : SearchState()
        object Error : SearchState()
        object NoConnection : SearchState()
        object Idle: SearchState()
    }

    sealed class CreateTopicResult {
        object Loading : CreateTopicResult()
        class Success(val topic: Topic) : CreateTopicResult()
        object Idle : CreateTopicResult()
        class Failure(val throwable: Throwable) : CreateTopicResult()
    }

    private val query = MutableStateFlow("")

    // Signals that the query changed and a new search should run.
    object ClearQuery

    private class TopicNameEvent(val topicName: String)

    /**
     * Has no replay or buffer, so a signal emitted while searchResults has no collector is
     * dropped.
     */
    private val queryChanges = MutableSharedFlow<ClearQuery>()

    /**
     * flatMapLatest cancels a running search when a new signal arrives. The query is read when the
     * signal arrives, not passed with it.
     */
    val searchResults = queryChanges.flatMapLatest {
        searchTopicsUseCase.observeSearch(query.value)
                .flowOn(Dispatchers.IO)
                .map { toSearchResult(it) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SearchState.Idle)

    /**
     * Has no replay, so a request emitted while createTopicResult has no collector is dropped.
     */
    private val createTopicRequests = MutableSharedFlow<TopicNameEvent>()

    /**
     * A new request cancels the creation flow still running for the previous name.
     */
    val createTopicResult = createTopicRequests.flatMapLatest {
        createTopicUseCase.observeTopic(it.topicName)
                .flowOn(Dispatchers.IO)
                .map { resource -> toCreateTopicResult(resource) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CreateTopicResult.Idle)

    private fun toCreateTopicResult(resource: Resource<Topic>): CreateTopicResult = when (resource) {
        is Resource.Progress -> CreateTopicResult.Loading
        is Resource.Success -> CreateTopicResult.Success(resource.data!!)
        is Resource.Failure -> CreateTopicResult.Failure(resource.throwable)
    }


    private fun toSearchResult(resource: Resource<List<Topic>>): SearchState = when (resource) {
        is Resource.Progress -> SearchState.Loading
        is Resource.Success -> {
            // A null data list counts as no results.
            val topics = resource.data.orEmpty()
            if (topics.isEmpty()) {
                val dataList = mutableListOf<TopicItemData>()
                // An empty query gives an empty list, while any other query with no hits offers
                // only a create item.
                if (query.value.isNotEmpty()) dataList.add(CreateTopicItem(query.value))
                SearchState.SearchResult(dataList)
            } else {
                val selectedTopics = params.selectedTopics
                val dataList: MutableList<TopicItemData> = topics.map {
                    // A result is marked selected when its uuid equals the uuid of any preselected
                    // topic.
                    TopicItem(it, selectedTopics.any { topic -> topic.uuid == it.uuid })
                }.toMutableList()
                val querySimplified = query.value.lowercase()
                // The comparison ignores case. For example, query "Kt" with results "Kotlin" and
                // "KtOr" appends a create item for "Kt", but a result named "kt" suppresses it.
                // Queries shorter than 2 characters never get one when results exist.
                if (querySimplified.length >= 2 && !topics.any { it.name.lowercase() == querySimplified }) {
                    dataList.add(CreateTopicItem(query.value))
                }
                SearchState.SearchResult(dataList)
            }
        }
        is Resource.Failure -> {
            // Only NoConnectionError gives NoConnection; every other failure gives the generic
            // Error.
            when (resource.throwable) {
                is NoConnectionError -> SearchState.NoConnection
                else -> SearchState.Error
            }
        }
    }

    fun createTopic(topicName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            createTopicRequests.emit(TopicNameEvent(topicName))
        }
    }

    fun updateQuery(text: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The query must be stored before the signal, because the search pipeline reads it
            // when the signal arrives.
            query.value = text.trim()
            queryChanges.emit(ClearQuery)
        }
    }
}
