package app.topics2

import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import topics.UserTopicRepository

/**
 * The topics the member follows, as the topic pickers change them.
 */
class UserTopicsUseCase(private val topicRepository: UserTopicRepository) {

    /** Saves the picked topics as the member's whole list: progress first, then success or the failure. */
    fun observe(topics: List<Topic>): Flow<Resource<Unit>> = flow {
        emit(Resource.loading())
        topicRepository.updateTopics(topics)
        emit(Resource.success(Unit))
    }.mapErrorsToResource()
}
