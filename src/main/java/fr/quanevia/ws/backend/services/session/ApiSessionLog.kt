/*
 * Posts one session log entry, a kind plus an Int timestamp, through WSSessionLogService in a
 * blocking call whose caller here is UploadSessionLogJob.
 */
package fr.quanevia.ws.backend.services.session

import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import java.io.IOException
import retrofit2.Response

object ApiSessionLog {
    @Throws(WSGenericException::class)
    fun sendSessionLog(kind: String, timestamp: Int) {
        val call = WSServiceGenerator.createService(WSSessionLogService::class.java).sendSessionLog(kind, timestamp)

        var response: Response<Void>
        try {
            // An IOException means the request never completed and becomes
            // NoInternetConnexionException; a completed but unsuccessful reply is checked by
            // WSUtils afterwards.
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
