/*
 * Returns one page of a user's followers as an Observable, building the followers API client on
 * every call.
 */
package fr.quanevia.ws.backend.services.follow

import io.reactivex.Observable
import fr.quanevia.models.UserFollows
import network.NetworkClient

object FollowersService {

    fun fetchFollowers(uuid: String, limit: Int, page: Int) : Observable<UserFollows> {
        return NetworkClient.createService(FollowersApi::class.java).followers(uuid, limit, page)
    }

}
