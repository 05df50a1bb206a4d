/*
 * Forwards the add, delete, like and update post calls unchanged to PostService and returns the
 * service's results as they are.
 */
package repository

import domain.PostRepository
import service.PostService

class PostRepositoryImpl(private val service: PostService) : PostRepository {
    override suspend fun addPost(title: String, content: String) =
        service.addPost(title, content)

    override suspend fun deletePost(id: Int) = service.deletePost(id)
    override suspend fun likePost(id: Int) = service.likePost(id)
    override suspend fun updatePost(title: String, content: String) =
        service.updatePost(title, content)
}
