/*
 * Fetches feed items for one tag string through getFeedTagRx, ten per call, using the page value
 * inherited from GetFeedItemsRequest.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.ApiItems
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

import io.reactivex.Observable

class GetFeedTagItemsRequest(private val tag: String) : GetFeedItemsRequest() {

    override fun getObservable(): Observable<Items> {
        return ApiItems.getFeedTagRx(tag = tag, count = 10, page = page)
    }
}
