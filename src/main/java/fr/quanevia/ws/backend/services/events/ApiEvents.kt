/*
 * Exposes the backend's event endpoints in two styles: blocking methods that execute a Retrofit
 * Call, and methods that return an Observable for the caller to subscribe to. Every blocking
 * method takes the same steps: build the call from a new WSEventsService, execute it on the
 * calling thread, map an IOException to NoInternetConnexionException, then pass the response to
 * WSUtils.throwsIfNotSuccessful. The Observable methods only build the request and add fixed
 * arguments such as feed names and numbers. The object holds no state, so its methods can be
 * called in any order.
 */
package fr.quanevia.ws.backend.services.events

import android.net.Uri
import android.text.TextUtils

import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipants
import fr.quanevia.models.Events
import fr.quanevia.models.Prospect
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

object ApiEvents {

    @Throws(WSGenericException::class)
    fun createEvent(event: Event, picture: Uri, listener: ProgressRequestBody.UploadCallbacks): Event {
        // The picture is streamed through ProgressRequestBody so listener can receive upload
        // progress; both the form field name and the file name are picture.
        val part = MultipartBody.Part.createFormData("picture", "picture", ProgressRequestBody(picture, listener))
        val call = WSServiceGenerator.createService(WSEventsService::class.java)
                .create(event.name, event.description, event.happensAt, event.latitude, event.longitude, event.limit, part)

        val response: Response<Event>
        try {
            // execute() blocks until the upload and the response finish, so this must be called
            // off the Android main thread.
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        // A successful response with no body throws NullPointerException through !!.
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun updateEvent(event: Event, picture: String?, listener: ProgressRequestBody.UploadCallbacks): Event {
        val call: Call<Event>
        val eventService = WSServiceGenerator.createService(WSEventsService::class.java)

        // TextUtils.isEmpty is true for both null and an empty string, so picture = null or
        // picture = "" takes the updateName branch and sends no file; any other value is parsed as
        // a Uri and uploaded.
        if (!TextUtils.isEmpty(picture)) {
            val part = MultipartBody.Part.createFormData("picture", "picture", ProgressRequestBody(Uri.parse(picture), listener))
            call = eventService.update(event.uuid, event.name, event.description, event.happensAt, event.latitude, event.longitude, event.limit, part)
        } else {
            // Same fields as update, but without the multipart picture part.
            call = eventService.updateName(event.uuid, event.name, event.description, event.happensAt, event.latitude, event.longitude, event.limit)
        }

        val response: Response<Event>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun getEvent(uuid: String): Event {
        val call = WSServiceGenerator.createService(WSEventsService::class.java).get(uuid)

        val response: Response<Event>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    /**
     * Non-blocking counterpart of getEvent; the request runs only when the Observable is
     * subscribed.
     */
    fun getEventRx(uuid: String): Observable<Event> {
        return WSServiceGenerator.createService(WSEventsService::class.java).getRx(uuid)
    }

    @Throws(WSGenericException::class)
    fun read(eventId: String) {
        val call = WSServiceGenerator.createService(WSEventsService::class.java).read(eventId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun resetBadge() {
        val call = WSServiceGenerator.createService(WSEventsService::class.java).resetBadge()

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    /**
     * The public name is cancel, but the service method it calls is dissolve.
     */
    @Throws(WSGenericException::class)
    fun cancel(eventId: String) {
        val call = WSServiceGenerator.createService(WSEventsService::class.java).dissolve(eventId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun subscribe(eventId: String) {
        val call = WSServiceGenerator.createService(WSEventsService::class.java).subscribe(eventId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun unsubscribe(eventId: String) {
        val call = WSServiceGenerator.createService(WSEventsService::class.java).unsubscribe(eventId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun unsubscribeParticipant(eventId: String, participantId: String) {
        // Takes both the event id and the participant id, whereas unsubscribe passes only the
        // event id.
        val call = WSServiceGenerator.createService(WSEventsService::class.java).unsubscribeParticipant(eventId, participantId)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getFeed(event: Event, page: Int?): Observable<Items> {
        return WSServiceGenerator.createService(WSEventsService::class.java).getFeed(event.uuid, page)
    }

    fun getNearbyLocalEvents(lat: Double, lng: Double, count: Int, page: Int): Observable<Items> {
        // The caller's order is count then page, but the service receives page then count; nearby
        // and 14 are fixed for every call.
        return WSServiceGenerator.createService(WSEventsService::class.java).getNearbyLocal("nearby", 14, lat, lng, page, count)
    }

    fun getSoonLocalEvents(lat: Double, lng: Double, count: Int, page: Int): Observable<Items> {
        // Uses the soon feed name with 50000 as its fixed second argument.
        return WSServiceGenerator.createService(WSEventsService::class.java).getSoonLocal("soon", 50000, lat, lng, page, count)
    }

    fun getAllLocalEvents(lat: Double, lng: Double, count: Int, page: Int): Observable<Items> {
        // Same endpoint and feed name as getSoonLocalEvents; only the second argument differs,
        // 10000000 instead of 50000.
        return WSServiceGenerator.createService(WSEventsService::class.java).getSoonLocal("soon", 10000000, lat, lng, page, count)
    }

    @Throws(WSGenericException::class)
    fun inviteProspect(prospect: Prospect, event: String) {
        val map = HashMap<String, String>()
        // The !! throws NullPointerException before any request is made if the prospect has no
        // uuid.
        map.put("invited_id", prospect.uuid!!)
        // The event id is sent twice: as the path argument and in the body under id.
        map.put("id", event)

        val call = WSServiceGenerator.createService(WSEventsService::class.java).inviteProspect(event, map)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun inviteUser(uuid: String, event: String) {
        val map = HashMap<String, String>()
        map.put("invited_id", uuid)
        map.put("id", event)

        // Reuses the inviteProspect endpoint with the same body shape; it differs from
        // inviteProspect only in taking the invited id as a plain string.
        val call = WSServiceGenerator.createService(WSEventsService::class.java).inviteProspect(event, map)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun block(eventId: String, toBlockUserId: String) {

        val map = HashMap<String, String>()
        // The body mirrors the invite methods, with blocked_id in place of invited_id.
        map.put("blocked_id", toBlockUserId)
        map.put("id", eventId)

        val call = WSServiceGenerator.createService(WSEventsService::class.java).block(eventId, map)

        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    fun getParticipants(event: Event, count: Int, page: Int): Observable<EventParticipants> {
        // Here count is passed before page, in this method's own order.
        return WSServiceGenerator.createService(WSEventsService::class.java).getParticipants(event.uuid, count, page)
    }

    fun maps(lat: Double, lng: Double, radius: Double, page: Int, count: Int): Observable<Events> {
        // radius is a caller-supplied Double, unlike the fixed integers used by the local-event
        // methods.
        return WSServiceGenerator.createService(WSEventsService::class.java).maps(lat, lng, radius, page, count)
    }
}
