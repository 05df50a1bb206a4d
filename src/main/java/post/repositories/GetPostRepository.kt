package post.repositories

import fr.quanevia.common.domain.model.FeedItem

/**
 * One feed item by its type and id (written from GetPostUseCase and its implementation,
 * repository.FeedItemRepositoryImpl, which calls it FeedItemRepository; its Koin factory calls it
 * FeedStoreSource).
 */
interface GetPostRepository {
    suspend fun fetchFeedItem(type: String, id: String): FeedItem.Item
}
