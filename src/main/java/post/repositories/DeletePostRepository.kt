package post.repositories

/**
 * Deletes a post of the current user on the server (written from DeletePostUseCase).
 */
interface DeletePostRepository {
    suspend fun deletePost(postId: String)
}
