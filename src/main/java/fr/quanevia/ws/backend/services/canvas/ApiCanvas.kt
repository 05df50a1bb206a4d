/*
 * Wraps the canvas service from WSServiceGenerator in two ways: getCanvas returns Retrofit's
 * Observable without subscribing, leaving threads to the caller, while trackCanvas blocks on its
 * call and returns only if the request succeeded.
 */
package fr.quanevia.ws.backend.services.canvas

import fr.quanevia.models.Canvas
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import java.io.IOException
import retrofit2.Response

class ApiCanvas {

    companion object {

        fun getCanvas(canvasId: String): Observable<Canvas> {
            return WSServiceGenerator.createService(WSCanvasService::class.java).getCanvas(canvasId)
        }

        fun trackCanvas(canvasId: String, tracker: String, from: String?) {
            val call = WSServiceGenerator.createService(WSCanvasService::class.java).track(canvasId, tracker, from)
            val response: Response<Void>
            try {
                response = call.execute()
            } catch (e: IOException) {
                throw NoInternetConnexionException()
            }
            WSUtils.throwsIfNotSuccessful(response)
        }
    }

}
