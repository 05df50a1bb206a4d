/*
 * Fetches club items for one topic through getTopicsClubsItems, passing only the topic and the
 * inherited page, so no count is sent.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.topics.ApiTopics

import io.reactivex.Observable

class GetTopicClubsRequest(private var topic: String) : GetFeedItemsRequest() {
    
    override fun getObservable(): Observable<Items> {
        return ApiTopics.getTopicsClubsItems(topic = topic, page=page)
    }
}
