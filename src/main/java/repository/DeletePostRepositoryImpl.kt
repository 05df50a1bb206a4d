package repository

import fr.quanevia.ws.backend.services.post.ApiPost
import post.repositories.DeletePostRepository

/**
 * Deletes a post through the posts endpoint (DELETE posts/{id}); a refused or failed call throws, so
 * DeletePostUseCase reports it as a failure.
 */
class DeletePostRepositoryImpl : DeletePostRepository {
    override suspend fun deletePost(postId: String) = ApiPost.delete(postId)
}
