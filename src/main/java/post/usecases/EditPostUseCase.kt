/*
 * Edits a post's description and emits the updated Post as a single success. Unlike deletion, no
 * loading state is emitted and no dispatcher is set, so the repository call runs in the
 * collector's context.
 */
package post.usecases

import app.extensions.handleErrors
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Post
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import post.repositories.EditPostRepository

class EditPostUseCase(
    private val editPostRepository: EditPostRepository
) {
    fun editPost(postId: String, description: String): Flow<Resource<Post>> {
        return flow {
            emit(Resource.success(editPostRepository.editPost(postId, description)))
        }.handleErrors()
    }
}
