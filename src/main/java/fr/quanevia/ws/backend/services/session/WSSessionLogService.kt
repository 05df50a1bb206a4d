/*
 * Declares the POST to me/session_log, with kind and timestamp sent as URL query parameters and no
 * response body decoded.
 */
package fr.quanevia.ws.backend.services.session

import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

interface WSSessionLogService {
    @POST("me/session_log")
    fun sendSessionLog(@Query("kind") kind: String, @Query("timestamp") timestamp: Int): Call<Void>
}
