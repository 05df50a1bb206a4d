package post.usecases

import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.ws.backend.exceptions.ApiException
import fr.quanevia.ws.backend.exceptions.BackendException
import fr.quanevia.ws.backend.exceptions.NotFoundException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import post.repositories.GetPostRepository

class GetPostUseCase(
    private val repository: GetPostRepository
) {

    fun getPost(id: String): Flow<Resource<FeedItem.Item>> {
        return flow {
            // The literal "post" is always sent as the type; callers can only choose the id.
            emit(Resource.success(repository.fetchFeedItem("post", id)))
        }.catch {
            // Exceptions become error Resources instead of ending the flow. ApiException is shown
            // as a connection error, NotFoundException (a post that is gone) as itself, BackendException
            // as a fresh backend error, and anything else as an internal error.
            when (it) {
                is ApiException -> emit(Resource.error(NoConnectionError()))
                is NotFoundException -> emit(Resource.error(it))
                is BackendException -> emit(Resource.error(BackendException()))
                else -> emit(Resource.error(InternalError()))
            }
        }
    }
}
