/*
 * Keeps the user's topic enrollment in step across the local user store, analytics and the remote
 * session. Each public method builds the full list of enrolled topics, saves it through
 * userRepository, records its names as a user property, and finally sends every topic uuid through
 * the user API. The server therefore always receives the whole set of topics, never a single
 * change.
 */
package app.data.topics

import app.api.UserApi
import app.userdata.UserRepository
import userrequests.UpdateTopicsRequest
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.JoinTopicTracker
import fr.quanevia.models.items.Topic
import topics.UserTopicRepository

class TopicMembershipRepositoryImpl(
    private val userService: UserApi,
    private val userRepository: UserRepository,
    private val analytics: Analytics
) : UserTopicRepository {
    private fun trackJoinedTopics(newEnrolledTopics: List<Topic>) {
        // The property holds every enrolled topic name, not just the latest; for example, joining
        // C while in A and B records A, B and C.
        analytics.addUserProperty("joined topics", newEnrolledTopics.map { it.name })
    }

    override suspend fun joinTopic(topic: Topic, origin: String?) {
        // Joining is idempotent: a topic whose uuid is already enrolled returns early with nothing
        // tracked, saved or sent. With no user this test yields null, so the join goes ahead.
        if (userRepository.getUser()?.topics?.find { it.uuid == topic.uuid } != null) return
        val newEnrolledTopics =
            userRepository.getUser()?.topics?.toMutableList() ?: mutableListOf()
        newEnrolledTopics.add(topic)
        trackJoinedTopics(newEnrolledTopics)
        JoinTopicTracker(topic, origin)
        userRepository.updateTopics(newEnrolledTopics)
        userService.updateSessionWithBody(
            UpdateTopicsRequest(newEnrolledTopics.map(Topic::uuid))
        )
    }

    /**
     * Replaces the whole enrollment with the given list as it is, with no duplicate check; an
     * empty list saves and sends an empty set.
     */
    override suspend fun updateTopics(topics: List<Topic>) {
        userRepository.updateTopics(topics)
        trackJoinedTopics(topics)
        userService.updateSessionWithBody(
            UpdateTopicsRequest(topics.map(Topic::uuid))
        )
    }

    override suspend fun leaveTopic(topic: Topic) {
        // Leaving a topic that is not enrolled, or having no user, returns early with nothing
        // saved, tracked or sent.
        if (userRepository.getUser()?.topics?.find { it.uuid == topic.uuid } == null) return
        val newEnrolledTopics = userRepository.getUser()?.topics?.toMutableList() ?: mutableListOf()
        // Removes by uuid rather than by equality, so every entry sharing that uuid goes, even if
        // its other fields differ.
        newEnrolledTopics.removeAll { it.uuid == topic.uuid }
        userRepository.updateTopics(newEnrolledTopics)
        trackJoinedTopics(newEnrolledTopics)
        userService.updateSessionWithBody(
            UpdateTopicsRequest(newEnrolledTopics.map(Topic::uuid))
        )
    }
}
