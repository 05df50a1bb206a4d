/*
 * Wraps WSFollowService for following, follow demands, blocking, muting and follower lists. The
 * Unit methods send their request with execute(), so they block the calling thread. An IOException
 * becomes NoInternetConnexionException, and any response that arrives goes through
 * WSUtils.throwsIfNotSuccessful. The Observable methods only build the request and return it; the
 * RxRequest subclasses in this package subscribe to it on a new thread and observe it on the main
 * thread.
 */
package fr.quanevia.ws.backend.services.follow

import com.google.common.collect.ImmutableMap
import fr.quanevia.models.DemandUsers
import fr.quanevia.models.Muted
import fr.quanevia.models.PendingDemandsCount
import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import retrofit2.Response
import java.io.IOException

object ApiFollow {

    @Throws(WSGenericException::class)
    fun toggleFollowMom(userId: String, enable: Boolean) {
        // The other user's id is sent under the key other_user_id, the same single-entry body that
        // the demand, block, mute, remove and isMuted calls build.
        val params = ImmutableMap.of("other_user_id", userId)
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        // enable picks the direction: true calls follow and false calls unfollow; the three
        // toggles below follow the same pattern with their own endpoints.
        val call = if (enable) service.follow(params)
        else service.unfollow(params)

        val response: Response<Void>
        try {
            // execute() runs the request on the current thread and returns only once a response
            // arrives or the call fails.
            response = call.execute()
        } catch (e: IOException) {
            // Only I/O failures are mapped here, and the original IOException is not attached to
            // the new exception.
            throw NoInternetConnexionException()
        }

        // This is reached only when a response arrived, and its status is then checked by
        // WSUtils.throwsIfNotSuccessful.
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun toggleDemandMom(userId: String, enable: Boolean) {
        val params = ImmutableMap.of("other_user_id", userId)
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        // This has the same shape as toggleFollowMom and only the endpoints differ, so a change to
        // the error handling has to be repeated in each copy.
        val call = if (enable) service.sendDemand(params)
        else service.cancelDemand(params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun toggleBlockMom(userId: String, enable: Boolean) {
        val params = ImmutableMap.of("other_user_id", userId)
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        val call = if (enable) service.block(params)
        else service.unblock(params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun toggleMute(userId: String, enable: Boolean) {
        val params = ImmutableMap.of("other_user_id", userId)
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        val call = if (enable) service.mute(params)
        else service.unmute(params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun removeFollower(userId: String) {
        val params = ImmutableMap.of("other_user_id", userId)
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        val call = service.removeFollower(params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    fun isMuted(userId: String): Observable<Muted> {
        val params = ImmutableMap.of("other_user_id", userId)
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        // Unlike the Unit methods, no IOException mapping or status check happens here; the
        // Observable is passed straight back to the caller.
        return service.isMuted(params)
    }

    @Throws(WSGenericException::class)
    fun getDemands(uid: String, page: Int, count: Int): Observable<DemandUsers> {
        // The arguments go page then count, the reverse of getFollowers and getFollowings, which
        // take count then page; GetDemandsRequest passes 100 as count.
        return WSServiceGenerator.createService(WSFollowService::class.java)
            .getDemands(uid, page, count)
    }

    @Throws(WSGenericException::class)
    fun getPendingDemandsCount(userId: String): Observable<PendingDemandsCount> {
        return WSServiceGenerator.createService(WSFollowService::class.java).demandsCount(userId)
    }

    @Throws(WSGenericException::class)
    fun readAllDemands() {
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        val call = service.readAllDemands()

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun updateRequest(demandId: String, status: String) {
        val service = WSServiceGenerator.createService(WSFollowService::class.java)
        // demandId is its own argument and status is the only body entry, under the key status;
        // status is passed through unchecked, so the caller must supply a value the server
        // accepts.
        val call = service.updateDemand(demandId, ImmutableMap.of("status", status))

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getFollowers(uuid: String, count: Int,  page: Int): Observable<UserFollows> {
        // count comes before page here and in the three methods below; GetFollowersRequest and
        // GetFollowingRequest pass 15 per page.
        return WSServiceGenerator.createService(WSFollowService::class.java)
                .followers(uuid, count, page)
    }

    fun searchFollowers(userId: String, search: String, count: Int,  page: Int): Observable<UserFollows> {
        return WSServiceGenerator.createService(WSFollowService::class.java)
                .searchFollowers(userId, search, count, page)
    }

    fun getFollowings(uuid: String, count: Int, page: Int): Observable<UserFollows> {
        return WSServiceGenerator.createService(WSFollowService::class.java)
                .followings(uuid, count, page)
    }

    fun searchFollowings(userId: String, search: String, count: Int, page: Int): Observable<UserFollows> {
        return WSServiceGenerator.createService(WSFollowService::class.java)
                .searchFollowings(userId, search, count, page)
    }


}
