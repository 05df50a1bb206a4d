/*
 * Calls the notifications endpoints. The listing returns WSNotificationsService's Observable with
 * a fixed count of 30. Marking all as read and recording a click run blocking calls, mapping
 * IOException to NoInternetConnexionException before WSUtils.throwsIfNotSuccessful checks the
 * response.
 */
package fr.quanevia.ws.backend.services.notifications

import com.google.common.collect.ImmutableMap

import fr.quanevia.models.Notifications
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import retrofit2.Response

object ApiNotifications {
    /**
     * GetNotificationsRequest passes to in seconds since the epoch. Retrofit omits a null bound
     * from the query.
     */
    fun getNotifications(from:Long?, to:Long?):Observable<Notifications> {
        return WSServiceGenerator.createService(WSNotificationsService::class.java).getNotifications(from, to, 30)
    }

    fun readAll() {
        val call = WSServiceGenerator.createService(WSNotificationsService::class.java).readAll()

        val response: Response<Void>
        try {
            response = call.execute()
        }
        catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun click(id:String) {
        // The id is sent as the single query parameter "id" of the PUT.
        val call = WSServiceGenerator.createService(WSNotificationsService::class.java).click(ImmutableMap.of("id", id))

        val response: Response<Void>
        try {
            response = call.execute()
        }
        catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }
}
