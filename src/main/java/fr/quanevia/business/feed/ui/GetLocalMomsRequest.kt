/*
 * Fetches getLocalMoms results around the current user's home coordinates, ten per call, calling
 * DaoUser.getMe separately for the latitude and the longitude.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.profile.ApiUser

import io.reactivex.Observable

class GetLocalMomsRequest : GetFeedItemsRequest() {
    
    override fun getObservable(): Observable<Items> {
        return ApiUser.getLocalMoms(lat = DaoUser.getMe().homeLat, lng = DaoUser.getMe().homeLng, count = 10, page = page)
    }
}
