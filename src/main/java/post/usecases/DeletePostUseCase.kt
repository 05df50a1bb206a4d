/*
 * Wraps post deletion in a flow that emits loading, then success once the repository call returns.
 * If the call throws, success is never emitted. handleErrors comes after flowOn, so it runs in the
 * collector's context.
 */
package post.usecases

import app.extensions.handleErrors
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import post.repositories.DeletePostRepository

class DeletePostUseCase(private val deletePostRepository: DeletePostRepository) {
    fun deletePost(postId: String): Flow<Resource<Unit>> {
        return flow {
            emit(Resource.loading())
            deletePostRepository.deletePost(postId)
            emit(Resource.success(Unit))
        }.flowOn(Dispatchers.Default).handleErrors()
    }
}
