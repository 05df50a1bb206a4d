/*
 * Wraps three discount endpoints as blocking calls: fetch one discount by id, and flag it as
 * clicked or as read. Each method builds its call from a new WSDiscountsService and runs it
 * synchronously on the caller's thread. It turns an IOException into NoInternetConnexionException
 * and passes the response to WSUtils.throwsIfNotSuccessful before returning.
 */
package fr.quanevia.ws.backend.services.discounts

import com.google.common.collect.ImmutableMap

import fr.quanevia.models.Discount
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import java.io.IOException

import retrofit2.Response

object ApiDiscounts {

    @Throws(WSGenericException::class)
    fun getDiscount(discountId: String): Discount {
        val call = WSServiceGenerator.createService(WSDiscountsService::class.java).offer(discountId)

        val response: Response<Discount>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        // The !! turns a null body into a NullPointerException instead of returning null.
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun click(discountId: String) {
        // The body is a one-entry map with clicked set to true; ImmutableMap.of rejects null keys
        // and values.
        val call = WSServiceGenerator.createService(WSDiscountsService::class.java).click(discountId, ImmutableMap.of<String, Any>("clicked", true))

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun open(discountId: String) {
        // Same shape as click, but the single entry is read set to true.
        val call = WSServiceGenerator.createService(WSDiscountsService::class.java).open(discountId, ImmutableMap.of<String, Any>("read", true))

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
