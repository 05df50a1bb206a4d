/*
 * Fetches special feed items of the given ItemType, ten per call, with the inherited page;
 * FollowingsFeedModel uses it with ItemType.FOLLOWING.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.ItemType
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.ApiItems
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

import io.reactivex.Observable

class GetFeedSpecialItemsRequest(private val discoveryType: ItemType) : GetFeedItemsRequest() {

    override fun getObservable(): Observable<Items> {
        return ApiItems.getFeedSpecialRx(type = discoveryType, count = 10, page = page)
    }
}
