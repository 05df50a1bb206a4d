/*
 * Wraps a repository topic search in a flow that emits a single success resource with no progress
 * first; errors go through mapErrorsToResource.
 */
package app.topics2

import app.extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow
import topics.TopicsRepository

class SearchTopicsUseCase(private val searchTopicsRepository: TopicsRepository) {
    fun observeSearch(query: String) = flow {
        emit(Resource.createSuccess(searchTopicsRepository.findTopics(query)))
    }.mapErrorsToResource()

    /** The topics matching [query] (the topic settings' search). */
    fun search(query: String) = observeSearch(query)
}
