/*
 * Wraps the relatives and relative-picture endpoints of WSRelativesService, creating the service
 * anew for each call. The blocking methods build a Retrofit call and execute it on the calling
 * thread. They turn an IOException into NoInternetConnexionException, let
 * WSUtils.throwsIfNotSuccessful reject failed responses and then return the body. The Rx variants
 * only return the service's Observable, leaving threading and errors to the subscriber, as the
 * RxRequest subclasses do.
 */
package fr.quanevia.ws.backend.services.relatives

import android.net.Uri

import fr.quanevia.models.Picture
import fr.quanevia.models.Relative
import fr.quanevia.models.Relatives
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.WSUtils
import fr.quanevia.ws.backend.exceptions.NoInternetConnexionException
import fr.quanevia.ws.backend.exceptions.WSGenericException
import fr.quanevia.ws.backend.services.WSServiceGenerator

import io.reactivex.Observable

import java.io.IOException

import okhttp3.MultipartBody

import retrofit2.Response

object ApiRelatives {

    @Throws(WSGenericException::class)
    fun getRelatives(uid: String): Relatives {
        // The fixed numbers 1 and 100 go before the uid; the picture listing passes the same two
        // numbers in the order 100, 1.
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).get(1, 100, uid)
        val response: Response<Relatives>
        try {
            // Synchronous Retrofit execution blocks the caller until the response arrives.
            response = call.execute()
        } catch (e: IOException) {
            // Any I/O failure, not only a missing connection, is reported as
            // NoInternetConnexionException, and the original exception is dropped.
            throw NoInternetConnexionException()
        }

        // The status check runs before the body is read, so error responses surface as the
        // exception WSUtils raises rather than as a missing body.
        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    fun getRelativesRx(uid: String): Observable<Relatives> {
        return WSServiceGenerator.createService(WSRelativesService::class.java).getRx(1, 100, uid)
    }

    @Throws(WSGenericException::class)
    fun add(relative: Relative): Relative {
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).add(relative.params)
        val response: Response<Relative>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    fun addRx(relative: Relative): Observable<Relative> {
        // Unlike add, this does no IOException mapping and no success check; failures reach the
        // subscriber as Retrofit emits them.
        return WSServiceGenerator.createService(WSRelativesService::class.java).addRx(relative.params)
    }

    @Throws(WSGenericException::class)
    fun delete(relative: Relative) {
        // Delete and update address the relative by its id, while add sends only its params.
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).delete(relative.id)
        // Void response: only the status check matters, and nothing is read from the body.
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }

    @Throws(WSGenericException::class)
    fun update(relative: Relative): Relative {
        // The id selects the relative and params carry the new values; the relative returned is
        // the one from the server's response.
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).update(relative.id, relative.params)
        val response: Response<Relative>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    fun getRelativePicturesAsItemsRx(relativeId: String): Observable<Items> {
        // These are the same fixed numbers as getRelatives uses, but in reverse order.
        return WSServiceGenerator.createService(WSRelativesService::class.java).getRelativePicturesAsItemsRx(relativeId, 100, 1)
    }

    @Throws(WSGenericException::class)
    fun favoritePicture(relativeId: String, pictureId: String): Picture {
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).favoritePicture(relativeId, pictureId)
        val response: Response<Picture>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun addRelativePicture(relativeId: String, picture: String, listener: ProgressRequestBody.UploadCallbacks): Picture {
        // The picture string is parsed as a Uri and wrapped in a ProgressRequestBody built with
        // the listener. It is sent as a multipart part named picture, with file name picture.
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).addProfilePicture(relativeId, MultipartBody.Part.createFormData("picture", "picture", ProgressRequestBody(Uri.parse(picture), listener)))
        val response: Response<Picture>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
        return response.body()!!
    }

    @Throws(WSGenericException::class)
    fun deleteRelativePicture(relativeId: String, pictureId: String) {
        // As with delete, a success status is the only result.
        val call = WSServiceGenerator.createService(WSRelativesService::class.java).deleteRelativePicture(relativeId, pictureId)
        val response: Response<Void>
        try {
            response = call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }

        WSUtils.throwsIfNotSuccessful(response)
    }
}
