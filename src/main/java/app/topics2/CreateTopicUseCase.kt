/*
 * Creates a topic as a flow that emits progress first and then the repository's result as success;
 * errors go through mapErrorsToResource.
 */
package app.topics2

import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow
import topics.TopicsRepository

class CreateTopicUseCase(private val topicsRepository: TopicsRepository) {
    fun observeTopic(topicName: String) = flow {
        emit(Resource.createProgress())
        emit(Resource.createSuccess(topicsRepository.createTopic(topicName)))
    }.mapErrorsToResource()
}
