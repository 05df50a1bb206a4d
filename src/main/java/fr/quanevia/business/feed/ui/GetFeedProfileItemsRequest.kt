/*
 * Fetches profile items for a uuid and FeedMode, ten per call, passing the inherited page and
 * lastItem values.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.ApiItems
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

import io.reactivex.Observable

class GetFeedProfileItemsRequest(private val uuid: String, private val mode: FeedMode) : GetFeedItemsRequest() {

    override fun getObservable(): Observable<Items> {
        // A null result from getProfileItems becomes an empty Observable, so subscribers complete
        // without receiving items.
        return ApiItems.getProfileItems(uuid, mode, 10, page, lastItem) ?: Observable.empty()
    }
}
