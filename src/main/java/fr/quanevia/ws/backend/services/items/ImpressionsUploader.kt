/*
 * Posts a batch of impressions synchronously through the alternate service client, which blocks
 * the calling thread until the response arrives.
 */
package fr.quanevia.ws.backend.services.items

import apierror.checkResponse
import fr.quanevia.models.Impressions
import fr.quanevia.ws.backend.exceptions.ApiException2
import network.NetworkClient
import java.io.IOException

object ImpressionsUploader {

    fun uploadImpressions(impressions: Impressions) {
        val service = NetworkClient.createAlternateService(ImpressionsApi::class.java)

        val response = try {
            service.postImpressions(impressions).execute()
        } catch (e: IOException) {
            throw ApiException2()
        }
        response.checkResponse()
    }

}
