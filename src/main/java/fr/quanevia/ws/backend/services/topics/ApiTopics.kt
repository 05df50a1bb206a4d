/*
 * Holds the topic endpoints. Reads return Observables for the caller to schedule, while select and
 * unselect block on execute and report failures as exceptions, so those two belong off the main
 * thread, as in the topic jobs.
 */
package fr.quanevia.ws.backend.services.topics

import fr.quanevia.models.Topics
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import java.io.IOException
import retrofit2.Response

object ApiTopics {

    fun getTopics(): Observable<Topics> {
        // allTopics is read as a property, so a new service and a new Observable are made on each
        // call.
        return WSServiceGenerator.createService(WSTopicsService::class.java).allTopics
    }

    fun getOnboardingTopics(): Observable<Topics> {
        return WSServiceGenerator.createService(WSTopicsService::class.java).onboardingTopics
    }

    @Throws(WSGenericException::class)
    fun getRecommended(text: String): Observable<Topics> {
        return WSServiceGenerator.createService(WSTopicsService::class.java).getRecommendedTopics(text)
    }

    /**
     * Blocks the calling thread until the server answers.
     */
    @Throws(WSGenericException::class)
    fun select(topic: String) {
        val call = WSServiceGenerator.createService(WSTopicsService::class.java).select(topic)
        // Only an IOException, such as lost connectivity, becomes NoInternetConnexionException;
        // the response is then checked by WSUtils.
        val response: Response<Void> = try {
            call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Same flow as select, with the unselect endpoint and the same topic id.
     */
    @Throws(WSGenericException::class)
    fun unselect(topic: String) {
        val call = WSServiceGenerator.createService(WSTopicsService::class.java).unselect(topic)

        val response: Response<Void> = try {
            call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Every feed helper asks for 20 items per page and passes page as given. They differ only in
     * the type string: "post" here, then "club", "live_chat" and "canvas".
     */
    fun getTopicsPostsItems(topic: String, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSTopicsService::class.java).feedTopicItems(topic, "post", 20, page)
    }

    fun getTopicsClubsItems(topic: String, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSTopicsService::class.java).feedTopicItems(topic, "club", 20, page)
    }

    fun getTopicsLiveChatsItems(topic: String, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSTopicsService::class.java).feedTopicItems(topic, "live_chat", 20, page)
    }

    fun getTopicsStoriesItems(topic: String, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSTopicsService::class.java).feedTopicItems(topic, "canvas", 20, page)
    }
}
