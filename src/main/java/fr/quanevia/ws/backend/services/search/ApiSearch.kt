/*
 * Sends one search text to the backend through WSSearchService, blocking until the server replies.
 */
package fr.quanevia.ws.backend.services.search

import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import java.io.IOException
import retrofit2.Response

object ApiSearch {
    @Throws(WSGenericException::class)
    fun saveSearch(text: String) {
        val call = WSServiceGenerator.createService(WSSearchService::class.java).saveSearch(text)

        var response: Response<Void>
        try {
            // A transport failure surfaces as NoInternetConnexionException, while an HTTP error
            // reply is left to WSUtils.throwsIfNotSuccessful below; the body is never read.
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
