package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.UserFollows
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A member's followers, a page at a time (NetworkClient; same path as WSFollowService). */
interface FollowersApi {
    @GET("users/{id}/followers")
    fun followers(@Path("id") uuid: String, @Query("count") limit: Int, @Query("page") page: Int): Observable<UserFollows>
}
