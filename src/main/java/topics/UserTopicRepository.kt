package topics

import fr.quanevia.models.items.Topic

/** The topics the signed-in member follows: joining one, leaving one, or replacing the whole list. */
interface UserTopicRepository {
    suspend fun joinTopic(topic: Topic, origin: String?)
    suspend fun updateTopics(topics: List<Topic>)
    suspend fun leaveTopic(topic: Topic)
}
