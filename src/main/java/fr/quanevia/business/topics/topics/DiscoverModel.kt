/*
 * Loads discover data for a presenter. fetch starts the topics and featured-tags requests
 * independently, and each is skipped while its own request is still running. Results return
 * through the presenter's callbacks, and destroy cancels both requests.
 */
package fr.quanevia.business.topics.topics

import fr.quanevia.models.FeaturedTags
import fr.quanevia.models.Topic
import fr.quanevia.models.Topics
import fr.quanevia.ws.backend.services.tags.GetFeaturedTagsRequest
import fr.quanevia.ws.backend.services.topics.GetTopicsRequest

import io.reactivex.functions.Consumer

import java.io.Serializable
import java.util.ArrayList

class DiscoverModel(val presenter: DiscoverPresenter) : Serializable {

    private val request = GetTopicsRequest()
    private val requestFeaturedTags = GetFeaturedTagsRequest()

    var topics = ArrayList<Topic>()

    fun fetch() {
        fetchTopics()
        fetchFeaturedTags()
    }

    private fun fetchTopics() {
        if (request.isRequesting) return

        // topics is stored before the presenter is told, so a later topic click can pass the full
        // list.
        request.call(
                Consumer<Topics> { r ->
                    topics = r.topics
                    presenter.onTopicsFetched(r.topics) },
                Consumer<Throwable> { presenter.onTopicsFetchError() } )

    }

    private fun fetchFeaturedTags() {
        if (requestFeaturedTags.isRequesting) return

        // A featured-tags failure gets no presenter callback, while a topics failure reaches
        // onTopicsFetchError.
        requestFeaturedTags.call(
                Consumer<FeaturedTags> { t -> presenter.onFeaturedTagsFetched(t.tags) },
                Consumer<Throwable> { })
    }

    fun destroy() {
        request.cancel()
        requestFeaturedTags.cancel()
    }
}
