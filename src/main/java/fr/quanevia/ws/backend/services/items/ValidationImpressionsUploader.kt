/*
 * Posts a batch of preprod impressions synchronously through the default service client, which
 * blocks the caller until the response arrives.
 */
package fr.quanevia.ws.backend.services.items

import apierror.checkResponse
import fr.quanevia.models.PreprodImpressions
import fr.quanevia.ws.backend.exceptions.ApiException2
import network.NetworkClient
import java.io.IOException

object ValidationImpressionsUploader {

    fun uploadPreprodImpressions(impressions: PreprodImpressions) {
        val service = NetworkClient.createService(ImpressionsApi::class.java)

        val response = try {
            service.postPreprodImpressions(impressions).execute()
        } catch (e: IOException) {
            throw ApiException2()
        }
        response.checkResponse()
    }

}
