/*
 * Declares the Retrofit endpoints for notifications: a GET listing with optional from_date and
 * to_date bounds plus a count, a PUT that records a click from query parameters, and a POST that
 * marks all as read.
 */
package fr.quanevia.ws.backend.services.notifications

import fr.quanevia.models.Notifications

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface WSNotificationsService {

    @GET("notifications")
    fun getNotifications(@Query("from_date") from:Long?, @Query("to_date") to:Long?, @Query("count") count:Int): Observable<Notifications>

    @PUT("notif/clicked")
    fun click(@QueryMap params: Map<String, String>):Call<Void>

    @POST("notif/all_read")
    fun readAll(): Call<Void>
}
