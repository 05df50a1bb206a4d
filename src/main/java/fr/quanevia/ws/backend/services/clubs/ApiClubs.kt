/*
 * Calls the club web service built by WSServiceGenerator in two styles. Methods returning
 * Observable hand back Retrofit's stream unsubscribed, so the caller chooses threads and handles
 * errors. The others block on call.execute(), so they must run off the Android main thread; each
 * one turns an IOException into NoInternetConnexionException and then passes the response to
 * WSUtils.throwsIfNotSuccessful. Those with a result return body()!!. initClubParams supplies the
 * form fields shared by createClub and updateClub.
 */
package fr.quanevia.ws.backend.services.clubs

import android.net.Uri
import android.text.TextUtils
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMembers
import fr.quanevia.models.Clubs
import fr.quanevia.models.Prospect
import fr.quanevia.models.Prospects
import fr.quanevia.models.ResultUsers
import fr.quanevia.models.Topic
import fr.quanevia.models.UnreadClubsPosts
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import java.io.IOException
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response

object ApiClubs {

    /**
     * name and, when a topic is given, topic.uuid are read with !!, so a null there throws
     * NullPointerException before any request is built; is_private is sent as the text "true" or
     * "false".
     */
    private fun initClubParams(club: Club, topic: Topic?): Map<String, String> {
        val params = HashMap<String, String>()
        params["name"] = club.name!!
        params["is_private"] = if (club.isPrivate) "true" else "false"
        if (topic != null) params["topics"] = topic.uuid!!
        // Both coordinate keys are always present: a set value is sent as its toString(), for
        // example 48.85 becomes "48.85", and a null one is sent as an empty value rather than left
        // out.
        if (club.latitude != null) {
            params["latitude"] = club.latitude!!.toString()
        } else {
            params["latitude"] = ""
        }
        if (club.longitude != null) {
            params["longitude"] = club.longitude!!.toString()
        } else {
            params["longitude"] = ""
        }
        return params
    }

    /**
     * Sends the club fields plus a multipart part named "picture", with file name "picture", whose
     * body is a ProgressRequestBody built from uri and listener.
     */
    fun createClub(club: Club, topic: Topic?, uri: Uri, listener: ProgressRequestBody.UploadCallbacks): Club {
        val filePart = MultipartBody.Part.createFormData("picture", "picture",
                ProgressRequestBody(uri, listener))
        val call = WSServiceGenerator.createService(WSClubsService::class.java).create(initClubParams(club, topic), filePart)

        val response: Response<Club>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)

        // A successful response with no body throws NullPointerException here.
        return response.body()!!
    }

    fun updateClub(club: Club, topic: Topic?, listener: ProgressRequestBody.UploadCallbacks): Club {
        val call: Call<Club>
        val service = WSServiceGenerator.createService(WSClubsService::class.java)
        // TextUtils.isEmpty is true for null as well as "", so only a non-empty picture string is
        // parsed as a Uri and uploaded through update; otherwise only the fields go through
        // updateName.
        if (!TextUtils.isEmpty(club.picture)) {
            val filePart = MultipartBody.Part.createFormData("picture", "picture",
                    ProgressRequestBody(Uri.parse(club.picture), listener))
            call = service.update(club.uuid, initClubParams(club, topic), filePart)
        } else {
            call = service.updateName(club.uuid, initClubParams(club, topic))
        }

        val response: Response<Club>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)

        return response.body()!!
    }

    /**
     * Blocking counterpart of getClubRx, returning the parsed Club.
     */
    fun getClub(uuid: String): Club {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).get(uuid)

        val response: Response<Club>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)

        return response.body()!!
    }

    fun getClubRx(uuid: String): Observable<Club> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getRx(uuid)
    }

    /**
     * read, dissolve, subscribe and unsubscribe return nothing on success; any failure reaches the
     * caller as an exception thrown either here or by throwsIfNotSuccessful.
     */
    fun read(clubId: String) {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).read(clubId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun dissolve(clubId: String) {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).dissolve(clubId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun subscribe(clubId: String) {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).subscribe(clubId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun unsubscribe(clubId: String) {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).unsubscribe(clubId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Only club.uuid is sent; numPage is nullable and is forwarded unchanged.
     */
    fun getNordeLio(club: Club, numPage: Int?): Observable<Items> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getNordeLio(club.uuid, numPage)
    }

    fun getMixedClubsFeed(numPage: Int?): Observable<Items> {
        // The page size is fixed at 20 here, while the other paged calls take a count.
        return WSServiceGenerator.createService(WSClubsService::class.java).getMixedClubsFeed(numPage, 20)
    }

    /**
     * getMine, getTop, getFeatured and getRecommended pass count and page straight through in that
     * order.
     */
    fun getMine(count: Int, page: Int): Observable<Clubs> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getMine(count, page)
    }

    fun getTop(count: Int, page: Int): Observable<Clubs> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getTop(count, page)
    }

    fun getFeatured(count: Int, page: Int): Observable<Clubs> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getFeatured(count, page)
    }

    fun getRecommended(count: Int, page: Int): Observable<Clubs> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getRecommended(count, page)
    }

    /**
     * Calls the service's getProspectsAsUserRx, which yields prospects parsed as ResultUsers
     * instead of Prospects.
     */
    fun getProspectsAsUsersRx(count: Int, page: Int): Observable<ResultUsers> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getProspectsAsUserRx(count, page)
    }

    fun getProspectsRx(count: Int, page: Int): Observable<Prospects> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getProspectsRx(count, page)
    }

    fun searchProspectsRx(search: String, count: Int, page: Int): Observable<Prospects> {
        return WSServiceGenerator.createService(WSClubsService::class.java).searchProspectsRx(search, count, page)
    }

    /**
     * clubId is passed both as the first service argument and as the "id" field, with
     * prospect.uuid as "invited_id"; a null uuid throws NullPointerException before any call is
     * made.
     */
    fun inviteProspect(prospect: Prospect, clubId: String) {
        val params = HashMap<String, String>()
        params.put("invited_id", prospect.uuid!!)
        params.put("id", clubId)
        val call = WSServiceGenerator.createService(WSClubsService::class.java).inviteProspect(clubId, params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Same shape as inviteProspect, with the user to block sent as "blocked_id".
     */
    fun block(clubId: String, toBlockUserId: String) {
        val params = HashMap<String, String>()
        params.put("blocked_id", toBlockUserId)
        params.put("id", clubId)
        val call = WSServiceGenerator.createService(WSClubsService::class.java).block(clubId, params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Sends exactly the same fields as block, but to the unblock service method.
     */
    fun unblock(clubId: String, toBlockUserId: String) {
        val params = HashMap<String, String>()
        params.put("blocked_id", toBlockUserId)
        params.put("id", clubId)
        val call = WSServiceGenerator.createService(WSClubsService::class.java).unblock(clubId, params)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * Blocking call that returns the UnreadClubsPosts body, failing with NullPointerException if
     * the body is missing.
     */
    fun overallUnread(): UnreadClubsPosts {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).overallUnread()

        val response: Response<UnreadClubsPosts>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)

        return response.body()!!
    }

    fun searchClubs(search: String, count: Int, page: Int): Observable<Clubs> {
        return WSServiceGenerator.createService(WSClubsService::class.java).search(search, count, page)
    }

    /**
     * Arguments go to maps in the same order they are received: lat, lng, radius, page, count.
     */
    fun maps(lat: Double, lng: Double, radius: Double, page: Int, count: Int): Observable<Clubs> {
        return WSServiceGenerator.createService(WSClubsService::class.java).maps(lat, lng, radius, page, count)
    }

    fun getMembers(club: Club, count: Int, page: Int): Observable<ClubMembers> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getMembers(club.uuid, count, page)
    }

    fun getSearchMembers(club: Club, search: String, count: Int, page: Int): Observable<ClubMembers> {
        return WSServiceGenerator.createService(WSClubsService::class.java).getSearchMembers(club.uuid, search, count, page)
    }

    /**
     * This method takes count before page but hands page before count to local, so
     * getLocalClubs(lat, lng, 10, 2) calls local(lat, lng, 2, 10).
     */
    fun getLocalClubs(lat: Double, lng: Double, count: Int, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSClubsService::class.java).local(lat, lng, page, count)
    }

    /**
     * Blocking call to resetUnreadPostsCount; like read, it returns nothing and reports failure
     * only by throwing.
     */
    fun resetClubsPostCounter() {
        val call = WSServiceGenerator.createService(WSClubsService::class.java).resetUnreadPostsCount()
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
