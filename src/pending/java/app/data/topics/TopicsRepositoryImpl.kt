/*
 * Answers topic queries by forwarding each one to the topics service and returning the topic or
 * topic list from its response. Uuids are wrapped in request objects first, and user topics are
 * looked up by the current user's uid.
 */
package app.data.topics

import app.userdata.UserRepository
import fr.quanevia.models.items.Topic
import topicrequests.SuggestedTopicsRequest
import topicrequests.TopicRequest
import topicapi.TopicsService
import topicdomain.TopicsRepository

class TopicsRepositoryImpl(
    private val topicsService: TopicsService,
    private val userRepository: UserRepository
) : TopicsRepository {
    /**
     * A null pseudo is passed to the service unchanged.
     */
    override suspend fun fetchTopics(pseudo: String?): List<Topic> =
        topicsService.fetchTopics(pseudo).topics

    /**
     * If getUser() returns null, the service receives a null uid rather than the call failing
     * here.
     */
    override suspend fun fetchUserTopics(): List<Topic> =
        topicsService.fetchUserTopics(userRepository.getUser()?.uid).topics

    override suspend fun fetchTopic(uuid: String): Topic =
        topicsService.fetchTopic(TopicRequest(uuid)).topic

    override suspend fun fetchSuggestedTopics(uuid: String): List<Topic> =
        topicsService.fetchSuggestedTopics(SuggestedTopicsRequest(uuid)).topics
}
