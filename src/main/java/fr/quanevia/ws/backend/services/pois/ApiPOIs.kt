package fr.quanevia.ws.backend.services.pois

import android.net.Uri
import fr.quanevia.models.POI
import fr.quanevia.models.POIs
import fr.quanevia.models.PoiPicture
import fr.quanevia.models.PoiPictures
import fr.quanevia.models.Review
import fr.quanevia.models.Reviews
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

/**
 * Place (POI) endpoints over WSPOIsService, in the form of the other Api* wrappers: the blocking methods execute the
 * call, turn an IOException into NoInternetConnexionException and throw on a non-success answer; the Rx methods return
 * cold Observables and leave scheduling to the caller.
 */
object ApiPOIs {

    private fun service() = WSServiceGenerator.createService(WSPOIsService::class.java)

    @Throws(WSGenericException::class)
    private fun <T> execute(call: Call<T>): Response<T> {
        val response: Response<T> = try {
            call.execute()
        } catch (e: IOException) {
            throw NoInternetConnexionException()
        }
        WSUtils.throwsIfNotSuccessful(response)
        return response
    }

    /** The places near the user's home, as feed items; [filter] is the pipe-separated list of the types kept. */
    fun getLocalPOIs(lat: Double, lng: Double, filter: String, count: Int, page: Int): Observable<Items> =
        service().local(lat, lng, filter, page, count)

    fun maps(poiTypes: String, lat: Double, lng: Double, distance: Double, page: Int, count: Int): Observable<POIs> =
        service().maps(poiTypes, lat, lng, distance, page, count)

    fun getPOI(id: String): Observable<POI> = service().getPoi(id)

    fun createPOI(name: String, type: String, latitude: Double, longitude: Double): Observable<POI> =
        service().create(name, type, latitude, longitude)

    fun getPictures(id: String, page: Int, count: Int): Observable<PoiPictures> = service().getPictures(id, page, count)

    /** Uploads the picture at the given URI as multipart field "picture", reporting progress through [listener]. */
    @Throws(WSGenericException::class)
    fun addPicture(picture: String, id: String, listener: ProgressRequestBody.UploadCallbacks): PoiPicture {
        val part = MultipartBody.Part.createFormData("picture", "picture", ProgressRequestBody(Uri.parse(picture), listener))
        return execute(service().addPicture(id, part)).body()!!
    }

    fun addReview(id: String, review: String): Observable<Review> = service().addReview(id, review)

    fun getReviewsById(id: String, reviewId: String?, order: String?, page: Int?, count: Int?): Observable<Reviews> =
        service().getReviewsById(id, reviewId, order, page, count)

    @Throws(WSGenericException::class)
    fun deleteReview(id: String, reviewId: String) {
        execute(service().deleteReview(id, reviewId))
    }

    /** [isLiked] is the new state: true likes the review, false takes the like back. */
    @Throws(WSGenericException::class)
    fun toggleLikeReview(id: String, reviewId: String, isLiked: Boolean) {
        execute(if (isLiked) service().likeReview(id, reviewId) else service().unlikeReview(id, reviewId))
    }

    /** [isLiked] is the new state: true likes the place, false takes the like back. */
    @Throws(WSGenericException::class)
    fun toggleLikePoi(id: String, isLiked: Boolean) {
        execute(if (isLiked) service().likePoi(id) else service().unlikePoi(id))
    }

    @Throws(WSGenericException::class)
    fun read(id: String) {
        execute(service().read(id))
    }

    @Throws(WSGenericException::class)
    fun delete(id: String) {
        execute(service().delete(id))
    }

    @Throws(WSGenericException::class)
    fun resetBadge() {
        execute(service().resetBadge())
    }
}
