package app.topics2

import extensions.mapErrorsToResource
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow
import repository.TopicsRepository

class SearchTopicsUseCase(private val searchTopicsRepository: TopicsRepository) {
    /**
     * Only a success is emitted; there is no progress state first.
     */
    fun observeSearch(query: String) = flow {
        emit(Resource.createSuccess(searchTopicsRepository.search(query)))
    }.mapErrorsToResource()
}
