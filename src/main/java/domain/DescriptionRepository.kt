package domain

import fr.quanevia.models.Post
import post.repositories.EditPostRepository

/**
 * Changes the description of a post (repository.DescriptionRepositoryImpl, over ChatRepositorySource); EditPostUseCase
 * calls it editPost.
 */
interface DescriptionRepository : EditPostRepository {
    suspend fun updateDescription(id: String, description: String): Post

    override suspend fun editPost(postId: String, description: String) = updateDescription(postId, description)
}
