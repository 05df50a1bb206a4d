package app.topics2

import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import app.extensions.asyncRemoteCall
import kotlinx.coroutines.Dispatchers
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

    /**
     * Follows [topic]; [topicsIDs] names the screen the join is tracked from (none from the topic
     * settings). The member's topics change at once, the server is told in the background.
     */
    fun add(topic: Topic, topicsIDs: String?) {
        asyncRemoteCall(Dispatchers.IO) { topicRepository.joinTopic(topic, topicsIDs) }
    }

    /** Stops following [topic]. */
    fun remove(topic: Topic) {
        asyncRemoteCall(Dispatchers.IO) { topicRepository.leaveTopic(topic) }
    }

    /** Follows [topic] if the member does not yet, else stops following it; [origin] as for [add]. */
    fun toggle(topic: Topic, origin: String?) {
        val followed = app.session.UserSession.getUser()?.topics.orEmpty().any { it.uuid == topic.uuid }
        if (followed) remove(topic) else add(topic, origin)
    }
}
