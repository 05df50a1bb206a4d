package topics

import fr.quanevia.models.items.TopicList
import fr.quanevia.models.items.Topic
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The topic lists the discover, search and onboarding screens read (paths of the legacy WSTopicsService).
 */
interface TopicsService {

    /** The topics recommended to the member. */
    @GET("topics/recommended")
    suspend fun getRecommendedTopics(): TopicsResponse

    /** Every topic, the most followed first. */
    @GET("topics")
    suspend fun getAllTopics(): TopicsResponse

    /** Topics whose name starts with the text; without text, the suggested ones. */
    @GET("topics/autocomplete")
    suspend fun autocomplete(@Query("text") text: String?): TopicList

    /** A new topic under the name a member typed; the answer is the topic created. */
    @POST("topics")
    suspend fun createTopic(@Query("name") name: String): Topic
}
