/*
 * Fetches one feed item from ChatRepositorySource, converts it with toEntity and casts the result
 * to FeedItem.Item. The service takes the id before the type.
 */
package repository

import post.repositories.GetPostRepository
import fr.quanevia.common.domain.model.FeedItem
import repository.source.ChatRepositorySource

class FeedItemRepositoryImpl(private val service: ChatRepositorySource) : GetPostRepository {

    override suspend fun fetchFeedItem(type: String, id: String): FeedItem.Item {
        return service.fetchFeedItem(id, type).toEntity() as FeedItem.Item
    }
}
