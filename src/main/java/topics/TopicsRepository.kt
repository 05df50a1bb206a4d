package topics

import fr.quanevia.models.items.Topic

/**
 * The topics of the backend: the recommended ones (onboarding, topic picker), the popular ones (discover) and the ones
 * matching a text (search, topic picker).
 */
class TopicsRepository(private val service: TopicsService) {

    suspend fun getTopics(): List<Topic> = service.getRecommendedTopics().topics

    suspend fun getPopularTopics(): List<Topic> = service.getAllTopics().topics

    /** A null or empty query gives the suggested topics. */
    suspend fun searchTopics(query: String?): List<Topic> = service.autocomplete(query?.ifEmpty { null }).topics

    suspend fun findTopics(search: String): List<Topic> = service.autocomplete(search).topics

    suspend fun createTopic(name: String): Topic = service.createTopic(name)
}
