/*
 * Fetches local posts within the given distance of the current user's home coordinates, using the
 * inherited page value and a count of ten.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.post.ApiPost

import io.reactivex.Observable

class GetLocalPostsRequest(private val distance: Int) : GetFeedItemsRequest() {
    
    override fun getObservable(): Observable<Items> {
        // Here page comes before the count of 10, unlike the other local requests, so the
        // positions must match getLocalPosts.
        return ApiPost.getLocalPosts(distance, DaoUser.getMe().homeLat, DaoUser.getMe().homeLng, page, 10)
    }
}
