/*
 * Fetches the gamification levels with a blocking execute call on the caller's thread. An
 * IOException becomes NoInternetConnexionException, and the response is then passed to
 * WSUtils.throwsIfNotSuccessful before the body is returned.
 */
package fr.quanevia.ws.backend.services.gamification

import fr.quanevia.models.GamificationLevels
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import java.io.IOException

import retrofit2.Response

object ApiGamification {

    @Throws(WSGenericException::class)
    fun getLevels(): GamificationLevels {
        val call = WSServiceGenerator.createService(WSGamificationService::class.java).levels()

        val response: Response<GamificationLevels>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        // The !! throws NullPointerException if a successful response has no body.
        return response.body()!!
    }
}
