/*
 * Wraps content feed fetches for a topic, keyed by its uuid, in flows of Resource passed through
 * wrapFlow.
 */
package app.maternity2

import extensions.wrapFlow
import repository.ContentFeedSource
import fr.quanevia.common.model.Resource
import fr.quanevia.models.items.Topic
import kotlinx.coroutines.flow.flow

class TopicResourceFlow(
    private val repository: ContentFeedSource
) {
    fun fetchTopicFrom(topic: Topic, name: String?, from: String) =
        flow {
            emit(Resource.loading())
            emit(Resource.success(repository.fetchFrom(topic.uuid, name = name, from = from)))
        }.wrapFlow()

    /**
     * Unlike fetchTopicFrom, this emits no loading state first; its only emission is the success
     * after the fetch returns.
     */
    fun fetchTopicDetails(topic: Topic) = flow {
        emit(Resource.success(repository.fetchDetails(topic.uuid)))
    }.wrapFlow()
}
