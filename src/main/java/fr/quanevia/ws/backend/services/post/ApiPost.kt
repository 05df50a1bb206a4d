/*
 * Wraps the post endpoints of WSPostService. Each method creates a fresh service through
 * WSServiceGenerator and, where fields are needed, builds a string map of them. The method then
 * either runs the Retrofit call synchronously or returns its Observable. The synchronous methods
 * (create, delete, toggleFollow, toggleBookmark) block the calling thread, so they belong off the
 * Android main thread. They turn an IOException into NoInternetConnexionException and pass the
 * response to WSUtils.throwsIfNotSuccessful before returning. update and getLocalPosts only return
 * an Observable, so threading and subscription are left to callers such as EditPostRequest.
 */
package fr.quanevia.ws.backend.services.post

import android.net.Uri
import fr.quanevia.models.Post
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator
import io.reactivex.Observable
import java.io.IOException
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Response

object ApiPost {

    @Throws(WSGenericException::class)
    fun create(description: String?, category: String?, pictureUri: String?, radius: String?,
               clubId: String?, eventId:String?, forumId:String?, topics: String?, tags: String?, listener: ProgressRequestBody.UploadCallbacks): Post {
        // The listener is only used to build the picture body, so it has no effect when pictureUri
        // is null.
        var picturePart: MultipartBody.Part? = null
        if (pictureUri != null) {
            val file = ProgressRequestBody(Uri.parse(pictureUri), listener)
            // The form field and the file name are both "picture", and the content comes from the
            // Uri through ProgressRequestBody.
            picturePart = MultipartBody.Part.createFormData("picture", "picture", file)
        }

        val params = HashMap<String, String>()
        // The description is always sent, and null becomes an empty string. Every other field is
        // left out of the map when it is null.
        params["description"] = description ?: ""
        if (category != null) params["category"] = category
        if (radius != null) params["radius"] = radius
        if (clubId != null) params["club_id"] = clubId
        if (eventId != null) params["event_id"] = eventId
        if (forumId != null) params["forum_id"] = forumId
        if (topics != null) params["topics"] = topics
        // Trimming drops every leading or trailing character whose code is at or below a space, so
        // " a,b\n" is sent as "a,b".
        if (tags != null) params["tags"] = tags.trim { it <= ' ' }

        val service = WSServiceGenerator.createService(WSPostService::class.java)
        val caller: Call<Post>

        // The presence of a picture picks the multipart endpoint; otherwise only the field map is
        // posted.
        caller = if (picturePart != null) {
            service.createWithPicture(params, picturePart)
        } else {
            service.create(params)
        }


        val response: Response<Post>
        // execute runs the request on the current thread. Any IOException, such as no network, is
        // reported as NoInternetConnexionException instead.
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        // A successful response is expected to carry a body; !! turns a missing one into a
        // NullPointerException.
        return response.body()!!

    }

    /**
     * Nothing is sent here. The request runs when the returned Observable is subscribed, and only
     * the description field is changed.
     */
    fun update(id: String, content: String): Observable<Post> {
        val service = WSServiceGenerator.createService(WSPostService::class.java)

        val params = HashMap<String, String>()
        params["description"] = content

        return service.update(id, params)
    }

    @Throws(WSGenericException::class)
    fun delete(postId: String) {
        val service = WSServiceGenerator.createService(WSPostService::class.java)
        // The shared pattern is synchronous execution, IOException mapped to
        // NoInternetConnexionException, then the success check. Nothing is returned.
        val caller: Call<Void?> = service.delete(postId)
        val response: Response<Void?>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun toggleFollow(postId: String, value: Boolean) {
        val service = WSServiceGenerator.createService(WSPostService::class.java)
        // true calls follow and false calls unfollow, so one method covers both directions.
        val caller = if(value) service.follow(postId) else service.unfollow(postId)
        val response: Response<Void?>
        response = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)

    }

    @Throws(WSGenericException::class)
    fun toggleBookmark(postId: String, value: Boolean) {
        val service = WSServiceGenerator.createService(WSPostService::class.java)
        val params = HashMap<String, String>()
        // item_type "post" goes with both bookmark and unbookmark.
        params["item_type"] = "post"

        val caller = if(value) service.bookmark(postId, params) else service.unbookmark(postId, params)

        val responseFollow: Response<Void?>
        responseFollow = try {
            caller.execute()
        } catch (E: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(responseFollow)
    }

    fun getLocalPosts(distance: Int, lat: Double, lng: Double, page: Int, count: Int): Observable<Items> {
        val service = WSServiceGenerator.createService(WSPostService::class.java)
        // Arguments are passed as count then page, the reverse of this method's own parameter
        // order, so the two must stay in step with the service signature.
        return service.postsLocal(distance, lat, lng, count, page)
    }


}
