package app.topics2

import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow
import topics.TopicsRepository

class RecommendedTopicsUseCase(private val topicsRepository: TopicsRepository) {
    /**
     * Shared by every instance through the companion; nothing here sets it back to true.
     */
    companion object {
        // Cleared once the recommended topics come back empty or fail to load.
        var hasMore = true
    }

    val hasMoreTopics: Boolean
        get() = hasMore

    /** How many recommended topics a member picks: as many as onboarding saves for her (AuthFlow keeps the first five). */
    val topicLimit: Int
        get() = 5

    val firstPage: Int
        get() = 1

    /** [topicLimit], as the topic settings read it. */
    fun limit(): Int = topicLimit

    /** The recommended topics: progress, then the topics or the failure. */
    fun observe() = observeTopics()

    fun searchTopics(query: String?) = flow {
        val topics = topicsRepository.searchTopics(query)
        emit(Resource.createSuccess(topics))
    }.mapErrorsToResource()

    fun observeTopics() = flow {
        topicsRepository.getTopics().let {
            // An empty page still emits success, with an empty list.
            if (it.isEmpty()) hasMore = false
            emit(Resource.createSuccess(it))
        }
    }.mapErrorsToResource {
        // The error is passed on unchanged after paging stops.
        hasMore = false
        it
    }
}
