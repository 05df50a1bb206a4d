/*
 * Fetches brand items for the given uuid through ApiItems.getBrandItems, using the page value
 * inherited from GetFeedItemsRequest; no item count is passed.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.ApiItems
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

import io.reactivex.Observable

class GetFeedBrandProfileItemsRequest(private val uuid: String) : GetFeedItemsRequest() {

    override fun getObservable(): Observable<Items> {
        return ApiItems.getBrandItems(uuid, page)
    }
}
