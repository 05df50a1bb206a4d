/*
 * Exposes ContentProfileRepository.getPosts as a flow that emits loading, then success with the
 * posts, wrapped by withErrorHandling.
 */
package account

import app.extensions.withErrorHandling
import app.feed.item.ContentListEntity
import app.repository.ContentProfileRepository
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PostsUseCase(private val repository: ContentProfileRepository) {

    /**
     * from is passed unchanged as the repository's third argument, and feedSessionId may be null.
     */
    fun getPosts(userId: String, feedSessionId: String?, from: String): Flow<Resource<ContentListEntity>> = flow {
        emit(Resource.loading())

        val posts = repository.getPosts(userId, feedSessionId, from)

        emit(Resource.success(posts))
    }.withErrorHandling()

}
