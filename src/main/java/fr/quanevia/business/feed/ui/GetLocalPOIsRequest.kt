/*
 * Fetches local POIs matching a filter string around the current user's home coordinates, ten per
 * call, with the inherited page value.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.pois.ApiPOIs

import io.reactivex.Observable

class GetLocalPOIsRequest(private val filter: String) : GetFeedItemsRequest() {
    
    override fun getObservable(): Observable<Items> {
        // Arguments are positional, so their order must match getLocalPOIs: latitude, longitude,
        // filter, count, then page.
        return ApiPOIs.getLocalPOIs(DaoUser.getMe().homeLat, DaoUser.getMe().homeLng, filter, 10, page)
    }
}
