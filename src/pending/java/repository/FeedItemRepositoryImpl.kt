package repository

import domain.FeedItemRepository
import fr.quanevia.common.domain.model.FeedItem
import repository.source.ChatRepositorySource

class FeedItemRepositoryImpl(private val service: ChatRepositorySource) : FeedItemRepository {

    override suspend fun fetchFeedItem(type: String, id: String): FeedItem.Item {
        // The cast throws ClassCastException if the mapped entity is not a FeedItem.Item.
        return service.fetchFeedItem(type, id).toEntity() as FeedItem.Item
    }
}
