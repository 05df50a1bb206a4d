package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Bans the member who wrote a private message holding a remotely banned word. No file of the app
 * names its path; this is the local backend's.
 */
interface BanUserService {
    @FormUrlEncoded
    @POST("me/ban")
    suspend fun banUser(@Field("message") message: String)
}
