/*
 * Fetches live chat items for one topic through getTopicsLiveChatsItems, passing only the topic
 * and the inherited page, so no count is sent.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.topics.ApiTopics

import io.reactivex.Observable

class GetTopicLiveChatsRequest(private var topic: String) : GetFeedItemsRequest() {
    
    override fun getObservable(): Observable<Items> {
        return ApiTopics.getTopicsLiveChatsItems(topic = topic, page=page)
    }
}
