/*
 * Wraps the opt-in endpoints of WSRgpdService in blocking calls. Each method builds a service
 * through WSServiceGenerator and runs the Retrofit call synchronously on the caller's thread. An
 * IOException is mapped to NoInternetConnexionException, and WSUtils.throwsIfNotSuccessful rejects
 * error replies before any body is used.
 */
package fr.quanevia.ws.backend.services.rgpd

import fr.quanevia.dao.OptIn
import fr.quanevia.models.OptIns
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import java.io.IOException
import java.util.ArrayList
import retrofit2.Response

class ApiRgpd {

    companion object {

        @Throws(WSGenericException::class)
        fun optIn(optInType: String) {
            val call = WSServiceGenerator.createService(WSRgpdService::class.java).optIn(optInType)
            var response: Response<Void>

            try {
                // execute() blocks the calling thread until the server answers or the transport
                // fails.
                response = call.execute()
            } catch (e: IOException) {
                throw NoInternetConnexionException()
            }

            WSUtils.throwsIfNotSuccessful(response)
        }

        @Throws(WSGenericException::class)
        fun getOptIns(): ArrayList<OptIn> {
            val call = WSServiceGenerator.createService(WSRgpdService::class.java).get()
            var response: Response<OptIns>

            try {
                response = call.execute()
            } catch (e: IOException) {
                throw NoInternetConnexionException()
            }

            WSUtils.throwsIfNotSuccessful(response)

            // The !! turns an empty body into a NullPointerException; what is returned is the
            // optIns list of the decoded OptIns.
            return response.body()!!.optIns
        }
    }

}
