/*
 * Wraps the user and profile endpoints of WSUserService in two calling styles. Blocking methods
 * build a Retrofit call and run it with execute() on the caller's thread. They turn an IOException
 * into NoInternetConnexionException, pass the response to WSUtils.throwsIfNotSuccessful, and then
 * return the body or nothing. Rx methods return the service's Observable without subscribing, and
 * the RxRequest subclasses in this package subscribe with their own schedulers. Every method gets
 * a new service instance from WSServiceGenerator, so no state is kept between calls.
 */
package fr.quanevia.ws.backend.services.profile

import android.net.Uri

import com.google.common.collect.ImmutableMap

import fr.quanevia.dao.DaoUser
import fr.quanevia.models.BadgesCategories
import fr.quanevia.models.Config
import fr.quanevia.models.Countries
import fr.quanevia.models.FirebaseToken
import fr.quanevia.models.Picture
import fr.quanevia.models.Pictures
import fr.quanevia.models.ResultUsers
import fr.quanevia.models.Session
import fr.quanevia.models.UserMap
import fr.quanevia.models.UserMaps
import fr.quanevia.models.items.Items
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import okhttp3.MultipartBody

import retrofit2.Response

/**
 * The blocking methods run their request synchronously, so callers need to be on a background
 * thread; Android rejects network calls made on the main thread.
 */
object ApiUser {

    // Check version required app
    fun getConfig(): Config {

        // Sends the app version with the fixed platform value "android"; a null version from
        // GeneralUtils falls back to an empty string so the request is still sent.
        val call = WSServiceGenerator.createService(WSUserService::class.java).config(GeneralUtils.getAppVersion()
                ?: "", "android")
        val response: Response<Config>

        try {
            // execute() blocks until the server answers or the connection fails.
            response = call.execute()
        } catch (e: IOException) {
            // Every IOException from execute() is reported as NoInternetConnexionException,
            // whatever its actual cause.
            throw NoInternetConnexionException()
        }
        // Runs before the body is read, so a failed status can be reported by WSUtils before
        // body()!! is reached.
        WSUtils.throwsIfNotSuccessful(response)
        // body() is null when there is no body to convert, and !! then throws a
        // NullPointerException instead of returning null.
        return response.body()!!
    }

    // GET All countries
    fun getCountries(): Observable<Countries> {
        // Returned unsubscribed; CountriesRequest adds the threads and callbacks.
        return WSServiceGenerator.createService(WSUserService::class.java).countries()
    }

    // GET Firebase token
    fun getFirebaseToken(): FirebaseToken {
        val call = WSServiceGenerator.createService(WSUserService::class.java).firebaseToken()
        val response: Response<FirebaseToken>

        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    // POST modify user property
    fun updateUser(params: Map<String, String>): Session {

        // Each entry of params is passed to updateMe as given; the reply is deserialized as a
        // Session.
        val call = WSServiceGenerator.createService(WSUserService::class.java).updateMe(params)
        val response: Response<Session>

        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    // Remove user property
    fun deleteUserProperty(property: String) {

        // Relies on DaoUser.getMe() for the current user, whose uid selects whose property is
        // removed.
        val call = WSServiceGenerator.createService(WSUserService::class.java).removeUserProperty(DaoUser.getMe().uid, property)
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    // POST Reset push counter
    fun resetPushCounter() {
        // Sends a one-entry map that sets cc_notif_count to the string "0"; ImmutableMap.of makes
        // that map read-only.
        val call = WSServiceGenerator.createService(WSUserService::class.java).resetPushCounter(ImmutableMap.of("cc_notif_count", "0"))
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    // Get other user
    fun getOtherUser(userId: String): DaoUser {
        // The id is sent in a one-entry map under other_user_id, the same shape that
        // getOtherUserRx uses.
        val call = WSServiceGenerator.createService(WSUserService::class.java).otherUser(ImmutableMap.of("other_user_id", userId))
        val response: Response<DaoUser>

        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    //region RxJava

    // Get other user
    fun getOtherUserRx(userId: String): Observable<DaoUser> {
        // Same request as getOtherUser, but nothing runs until GetUserRequest subscribes.
        return WSServiceGenerator.createService(WSUserService::class.java).otherUserRx(ImmutableMap.of("other_user_id", userId))
    }

    // SEARCH Get other moms
    fun searchRx(search: String, count: Int, page: Int): Observable<ResultUsers> {
        return WSServiceGenerator.createService(WSUserService::class.java).searchRx(search, count, page)
    }

    // SEARCH Get other moms by username
    fun searchByUsernameRx(username: String, count: Int, page: Int): Observable<ResultUsers> {
        return WSServiceGenerator.createService(WSUserService::class.java).searchByUsernameRx(username, count, page)
    }

    // POST disconnection
    fun logOut(): Observable<Response<Void>> {
        // Returns the raw Response, so no WSUtils check runs here, and the subscriber must judge
        // the status itself.
        return WSServiceGenerator.createService(WSUserService::class.java).logOut()
    }

    // GET users map
    fun maps(filter: String, lat: Double, lng: Double, radius: Double, page: Int, count: Int): Observable<UserMaps> {
        return WSServiceGenerator.createService(WSUserService::class.java).maps(filter, lat, lng, radius, page, count)
    }

    // GET user map
    fun userMap(userId: String): Observable<UserMap> {
        return WSServiceGenerator.createService(WSUserService::class.java).userMap(userId)
    }

    // GET Quadtree user map
    fun quadTree(filter: String, lat: Double, lng: Double, lat2: Double, lng2: Double, distance: Double): Observable<UserMaps> {
        // The trailing integers 5, 6 and 4 are fixed here, so callers choose only the filter, the
        // two coordinate pairs and the distance.
        return WSServiceGenerator.createService(WSUserService::class.java).quadTree(filter, lat, lng, lat2, lng2, distance, 5, 6, 4)
    }

    // GET badges categories
    fun getBadgesCategoriesRx(userId: String): Observable<BadgesCategories> {
        return WSServiceGenerator.createService(WSUserService::class.java).getBadgesCategories(userId)
    }

    // POST select badge
    fun selectBadge(id: String) {
        val call = WSServiceGenerator.createService(WSUserService::class.java).selectBadge(id)
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    // POST unselect badge
    fun unselectBadge(id: String) {
        val call = WSServiceGenerator.createService(WSUserService::class.java).unselectBadge(id)
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    // GET profile picture
    fun getProfilePicturesRx(userId: String): Observable<Pictures> {
        // Sends the fixed arguments 100 and 1 on every call; GetProfilePicturesRequest subscribes
        // to the result.
        return WSServiceGenerator.createService(WSUserService::class.java).getProfilePicturesRx(userId, 100, 1)
    }

    // GET profile picture
    fun getProfilePicturesAsItemsRx(userId: String): Observable<Items> {
        // Uses the same fixed arguments as getProfilePicturesRx, but the result is typed as Items
        // for GetProfilePicturesAsItemsRequest.
        return WSServiceGenerator.createService(WSUserService::class.java).getProfilePicturesAsItemsRx(userId, 100, 1)
    }

    //endregion

    // GET profile picture
    fun getProfilePictures(userId: String): Pictures {
        // Blocking counterpart of getProfilePicturesRx, with the same fixed arguments 100 and 1.
        val call = WSServiceGenerator.createService(WSUserService::class.java).getProfilePictures(userId, 100, 1)
        val response: Response<Pictures>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    // Favorite a picture
    fun favoritePicture(pictureId: String): Picture {

        // Returns the Picture the server sends back for this favorite call.
        val call = WSServiceGenerator.createService(WSUserService::class.java).favoritePicture(pictureId)
        val response: Response<Picture>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    // POST Add a profile picture
    fun addProfilePicture(picture: String, listener: ProgressRequestBody.UploadCallbacks): Picture {

        // The string is parsed as a Uri and wrapped in ProgressRequestBody together with listener,
        // so the upload callbacks are tied to the body that execute() sends below.
        val file = ProgressRequestBody(Uri.parse(picture), listener)
        // The form field name and the file name are both "picture", and this part is the only one
        // passed to addProfilePicture.
        val part = MultipartBody.Part.createFormData("picture", "picture", file)

        val call = WSServiceGenerator.createService(WSUserService::class.java).addProfilePicture(part)
        val response: Response<Picture>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    // DELETE profile picture
    fun deleteProfilePicture(pictureId: String) {
        val call = WSServiceGenerator.createService(WSUserService::class.java).deleteProfilePicture(pictureId)
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    // DELETE Account
    fun deleteAccount(uid: String) {
        // The caller supplies the uid here, whereas deleteUserProperty reads it from DaoUser.
        val call = WSServiceGenerator.createService(WSUserService::class.java).deleteAccount(uid)
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    // POST Deactivate Account
    fun deactivateAccount() {
        // Unlike deleteAccount, this passes no id to the service.
        val call = WSServiceGenerator.createService(WSUserService::class.java).deactivateAccount()
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getLocalMoms(lat: Double, lng: Double, count: Int, page: Int): Observable<Items> {
        return WSServiceGenerator.createService(WSUserService::class.java).local(lat, lng, page, count)
    }

    // Track a brand opening
    fun trackBrand(userId: String) {
        // The event name "opening" is fixed, so this method reports only that event for the given
        // userId.
        val call = WSServiceGenerator.createService(WSUserService::class.java).trackBrand(userId, "opening")
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException() // No internet
        }
        WSUtils.throwsIfNotSuccessful(response)
    }
}
