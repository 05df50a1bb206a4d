/*
 * Wraps the items web service, asking WSServiceGenerator for a new service instance on every call.
 * Feed, profile, bookmark, brand and single-item reads return the service's Observable without
 * subscribing, so the caller picks the threads, as the Request classes do. Share, open, like,
 * unlike and impression tracking run blocking execute calls on the caller's thread. They turn an
 * IOException into NoInternetConnexionException, pass the response to
 * WSUtils.throwsIfNotSuccessful and return nothing.
 */
package fr.quanevia.ws.backend.services.items

import android.text.TextUtils

import fr.quanevia.enums.FeedMode
import fr.quanevia.models.Impressions
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import retrofit2.Response

object ApiItems {

    /**
     * Returns null for any FeedMode other than INTERACTIONS, QUESTIONS and ANSWERS, so callers
     * must handle a null Observable.
     */
    fun getProfileItems(uuid: String, mode: FeedMode, count: Int, page: Int, item: Item?): Observable<Items>? {

        val service = WSServiceGenerator.createService(WSItemsService::class.java)

        // Without an item, the id argument is sent as an empty string rather than left out.
        val id = if (item != null) item.id else ""

        when (mode) {
            FeedMode.INTERACTIONS -> return service.userInteractions(uuid, count, page, id)
            FeedMode.QUESTIONS -> return service.userCreatedPosts(uuid, count, page, id)
            FeedMode.ANSWERS -> return service.userCommentedPosts(uuid, count, page, id)
            else -> return null
        }
    }

    fun getFeedItemsRx(count: Int, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSItemsService::class.java).feedRx(count, page)
    }

    fun generateFeed(): Observable<Items> {
        return WSServiceGenerator.createService(WSItemsService::class.java).generateFeed()
    }

    fun getFeedTagRx(tag: String, count: Int, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSItemsService::class.java).feedTagRx(tag, count, page)
    }

    fun getFeedSpecialRx(type: ItemType, count: Int, page: Int): Observable<Items> {
        // The ItemType is sent through its value property, not as the enum itself.
        return WSServiceGenerator.createService(WSItemsService::class.java).feedSpecialRx(type.value, count, page)
    }

    fun getItemRx(id: String, type: String): Observable<Item> {
        return WSServiceGenerator.createService(WSItemsService::class.java).getRx(id, type)
    }

    @Throws(WSGenericException::class)
    fun share(item: Item) {
        // TextUtils.isEmpty is true for both null and "", so an item without an id sends nothing
        // and returns without error.
        if (TextUtils.isEmpty(item.id)) return
        val call = WSServiceGenerator.createService(WSItemsService::class.java).share(item.id, item.tracking, item.trackingFrom)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        // The response type is Response<Void>, so there is no body to read once the status check
        // passes.
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun open(item: Item, trackingFrom: String?) {
        if (TextUtils.isEmpty(item.id)) return
        // A non-null trackingFrom argument takes precedence; open(item, null) sends
        // item.trackingFrom instead.
        val call = WSServiceGenerator.createService(WSItemsService::class.java).open(item.id, item.tracking, trackingFrom ?: item.trackingFrom)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun open(id: String, tracking: String, trackingFrom: String?) {
        // Unlike the Item overload, this one does not check for an empty id and always calls the
        // service.
        val call = WSServiceGenerator.createService(WSItemsService::class.java).open(id, tracking, trackingFrom)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun toggleLike(item: Item, like: Boolean) {
        if (TextUtils.isEmpty(item.id)) return

        val service = WSServiceGenerator.createService(WSItemsService::class.java)
        val call = if (like) service.like(item.id, item.tracking, item.trackingFrom) else service.unlike(item.id, item.tracking, item.trackingFrom)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getBookmarkedPosts(count: Int, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSItemsService::class.java).bookmarked(count, page)
    }

    @Throws(WSGenericException::class)
    fun track(impressions: Impressions) {
        // Sends the whole Impressions batch in one call; UploadTrackingJob counts on this throwing
        // on failure so that it keeps its stored rows.
        val call = WSServiceGenerator.createService(WSItemsService::class.java).track(impressions)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getBrandItems(userId: String, page: Int): Observable<Items> {
        // The page size for brand content is fixed at 20.
        return WSServiceGenerator.createService(WSItemsService::class.java).content(userId, 20, page)
    }
}
