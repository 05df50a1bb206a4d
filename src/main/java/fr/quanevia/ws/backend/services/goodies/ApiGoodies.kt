/*
 * Wraps the goodies web service in two styles. The sticker selection and the stickers of a pack
 * are returned as Observables, and the caller chooses the threads. Sticker packs and emojis are
 * fetched with blocking execute calls; these turn an IOException into NoInternetConnexionException
 * and then go through WSUtils.throwsIfNotSuccessful.
 */
package fr.quanevia.ws.backend.services.goodies

import fr.quanevia.models.DaoEmojis
import fr.quanevia.models.StickerPacks
import fr.quanevia.models.Stickers
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.request.PageCountRequest
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import retrofit2.Response

object ApiGoodies {

    fun getStickersSelection(): Observable<Stickers> {
        return WSServiceGenerator.createService(WSGoodiesService::class.java).stickerSelection()
    }

    @Throws(WSGenericException::class)
    fun getStickerPacks(pageCountRequest: PageCountRequest): StickerPacks {
        // Only pageCountRequest.params is sent, so paging is whatever that request object holds.
        val call = WSServiceGenerator.createService(WSGoodiesService::class.java).stickerPacks(pageCountRequest.params)
        val response: Response<StickerPacks>
        try {
            response = call.execute()
        } catch (e: IOException) {
            // Only IOException is mapped; any other exception from execute reaches the caller
            // unchanged.
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    fun getStickers(packId: String, page: Int, count: Int): Observable<Stickers> {
        return WSServiceGenerator.createService(WSGoodiesService::class.java).stickers(packId, page, count)
    }

    @Throws(WSGenericException::class)
    fun getEmojis(pageCountRequest: PageCountRequest): DaoEmojis {
        val call = WSServiceGenerator.createService(WSGoodiesService::class.java).emojis(pageCountRequest.params)
        val response: Response<DaoEmojis>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        // As with sticker packs, a successful response with no body makes the !! throw
        // NullPointerException.
        return response.body()!!
    }
}
