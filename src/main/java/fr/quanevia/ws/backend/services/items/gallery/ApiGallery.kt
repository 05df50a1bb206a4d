/*
 * Fetches paged gallery pictures, either the discovery feed or one user's pictures, by asking
 * WSServiceGenerator for a WSGalleryService on each call and returning its Observable unchanged.
 */
package fr.quanevia.ws.backend.services.items.gallery

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

object ApiGallery {

    fun getDiscoveryPictures(page:Int, count:Int): Observable<Items> {
        return WSServiceGenerator.createService(WSGalleryService::class.java).discoveryPictures(page, count)
    }

    fun getUserPictures(uid:String, page:Int, count:Int): Observable<Items> {
        return WSServiceGenerator.createService(WSGalleryService::class.java).userPictures(uid, page, count)
    }
}
