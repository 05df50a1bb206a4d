/*
 * Declares the Retrofit endpoints for POIs: nearby and map listings, a single POI and its
 * pictures, picture upload, creation, deletion, read and badge resets, reviews, and likes. Reads,
 * review posting and creation return RxJava Observables, so request classes can chain schedulers
 * onto them. The remaining actions return Retrofit Calls, most with Void bodies, which callers
 * must execute or enqueue themselves. Relative paths resolve against the base URL of the Retrofit
 * instance that builds this interface.
 */
package fr.quanevia.ws.backend.services.pois

import fr.quanevia.models.POI
import fr.quanevia.models.POIs
import fr.quanevia.models.PoiPicture
import fr.quanevia.models.PoiPictures
import fr.quanevia.models.Review
import fr.quanevia.models.Reviews
import fr.quanevia.models.items.Items
import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * internal keeps this interface visible only within its Kotlin module.
 */
internal interface WSPOIsService {

    @GET("pois/local")
    fun local(@Query("lat") lat: Double, @Query("lng") lng: Double, @Query("poi_types") poiTypes: String, @Query("page") page: Int, @Query("count") count: Int): Observable<Items>

    @GET("pois/map")
    fun maps(
            @Query("poi_types") poiTypes: String,
            @Query("lat") lat: Double,
            @Query("lng") lng: Double,
            @Query("distance") distance: Double,
            @Query("page") page: Int,
            @Query("count") count: Int
    ): Observable<POIs>

    @GET("pois/{id}")
    fun getPoi(@Path("id") id: String): Observable<POI>

    @Multipart
    @POST("pois/{id}/pictures")
    fun addPicture(@Path("id") id: String, @Part file: MultipartBody.Part): Call<PoiPicture>

    @GET("pois/{id}/pictures")
    fun getPictures(@Path("id") id: String, @Query("page") page: Int?, @Query("count") count: Int?): Observable<PoiPictures>

    @POST("pois/reset_pois_badge")
    fun resetBadge(): Call<Void>

    @DELETE("pois/{id}/unread")
    fun read(@Path("id") id: String): Call<Void>

    @DELETE("pois/{id}")
    fun delete(@Path("id") id: String): Call<Void>

    /**
     * The review text travels as a URL query parameter rather than in the request body. It is
     * therefore URL-encoded and subject to URL length limits.
     */
    @POST("pois/{id}/reviews")
    fun addReview(@Path("id") id: String, @Query("description") review: String): Observable<Review>

    @GET("pois/{id}/reviews_by_id")
    fun getReviewsById(
            @Path("id") documentId: String,
            @Query("review_id") reviewId: String?,
            @Query("ord") order: String?,
            @Query("page") page: Int?,
            @Query("count") count: Int?
    ): Observable<Reviews>

    @POST("pois/")
    fun create(@Query("name") name: String, @Query("poi_type") type: String, @Query("latitude") latitude: Double?, @Query("longitude") longitude: Double?): Observable<POI>

    @POST("pois/{id}/reviews/{review_id}/like")
    fun likeReview(@Path("id") id: String, @Path("review_id") reviewId: String): Call<Void>

    @DELETE("pois/{id}/reviews/{review_id}/like")
    fun unlikeReview(@Path("id") id: String, @Path("review_id") reviewId: String): Call<Void>

    @DELETE("pois/{id}/reviews/{reviews_id}")
    fun deleteReview(@Path("id") id: String, @Path("reviews_id") reviewId: String): Call<Void>

    @POST("pois/{id}/like")
    fun likePoi(@Path("id") id: String): Call<Void>

    @DELETE("pois/{id}/like")
    fun unlikePoi(@Path("id") id: String): Call<Void>
}
