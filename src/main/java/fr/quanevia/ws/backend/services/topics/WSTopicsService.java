package fr.quanevia.ws.backend.services.topics;

import fr.quanevia.models.Topics;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface WSTopicsService {

    /**
     * Gives the topics
     */
    @GET("topics/")
    Observable<Topics> getAllTopics();

    /**
     * Gives the onboarding topics
     */
    @GET("topics/recommended")
    Observable<Topics> getOnboardingTopics();


    /**
     * A POST that returns topics; the recommended ids are joined by commas into the single text
     * parameter.
     */
    @POST("topics/recommended")
    Observable<Topics> getRecommendedTopics(@Query("text") String comma_separated_recommended_topic_ids);

    /**
     * Call for the items relative to a topic
     */
    @GET("topics/{topicId}/items")
    Observable<Items> feedTopicItems(@Path("topicId") String topicId,
                                     @Query("entity_type") String entity_type,
                                     @Query("count") int count,
                                     @Query("page") int pageNumber);

    /**
     * Select the topic for the user
     */
    @POST("topics/{topicId}/select")
    Call<Void> select(@Path("topicId") String topicId);

    /**
     * Unselect the topic for the user
     */
    @DELETE("topics/{topicId}/select")
    Call<Void> unselect(@Path("topicId") String topicId);
}
