/*
 * Reports push notification events to the backend by uuid, with one call for when a push is
 * received and one for when it is opened.
 */
package fr.quanevia.ws.backend.services.push

import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import java.io.IOException

import retrofit2.Response

object ApiPushes {

    @Throws(WSGenericException::class)
    fun receive(uuid: String) {
        val call = WSServiceGenerator.createService(WSPushesService::class.java)
                .receive(uuid)

        val response: Response<Void>
        try {
            // execute() blocks the calling thread until the response arrives. An IOException, such
            // as a lack of connectivity, is turned into NoInternetConnexionException.
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        // A response that arrived but did not succeed is passed to WSUtils.throwsIfNotSuccessful.
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun open(uuid: String) {
        val call = WSServiceGenerator.createService(WSPushesService::class.java)
                .open(uuid)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
