package post.repositories

import fr.quanevia.models.Post

/**
 * Changes the text of one's own post (written from EditPostUseCase): the post as the server holds it
 * then. Its Koin factory (app.di.DeviceModelFactory) calls it ChatStoreSource; domain.DescriptionRepository,
 * which repository.DescriptionRepositoryImpl implements, extends it.
 */
interface EditPostRepository {
    suspend fun editPost(postId: String, description: String): Post
}
