/*
 * Fetches all local events around the current user's home coordinates, ten per call, calling
 * DaoUser.getMe separately for the latitude and the longitude.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.events.ApiEvents
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest

import io.reactivex.Observable

class GetLocalAllEventsRequest : GetFeedItemsRequest() {

    override fun getObservable(): Observable<Items> {
        return ApiEvents.getAllLocalEvents(lat = DaoUser.getMe().homeLat, lng = DaoUser.getMe().homeLng, count = 10, page = page)
    }
}
