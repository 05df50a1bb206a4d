/*
 * Fetches a user's pictures for the given uuid, forty per call rather than the ten used by the
 * other feed requests, with the inherited page.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.items.GetFeedItemsRequest
import fr.quanevia.ws.backend.services.items.gallery.ApiGallery

import io.reactivex.Observable

class GetProfileGalleryRequest(private val uuid: String) : GetFeedItemsRequest() {

    override fun getObservable(): Observable<Items> {
        return ApiGallery.getUserPictures(uid = uuid, page = page, count = 40)
    }
}
