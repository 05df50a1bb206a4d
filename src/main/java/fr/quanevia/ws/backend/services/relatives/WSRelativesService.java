/*
 * Retrofit endpoints for relatives: paged listing, creation, update, deletion, and uploading,
 * favoriting, removing and listing their pictures. Listing and creation each come in a Call form
 * and an Observable form over the same URL, so callers choose enqueued or reactive use. Creation
 * and update send their fields as a query map, not as a request body.
 */
package fr.quanevia.ws.backend.services.relatives;

import fr.quanevia.models.Picture;
import fr.quanevia.models.Relative;
import fr.quanevia.models.Relatives;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSRelativesService {

    /**
     * Retrofit leaves other_user_id out of the query string when user_id is null.
     */
    @GET("relatives")
    Call<Relatives> get(@Query("page") int page, @Query("count") int count, @Query("other_user_id") String user_id);

    @GET("relatives")
    Observable<Relatives> getRx(@Query("page") int page, @Query("count") int count, @Query("other_user_id") String user_id);

    /**
     * Uploads one prebuilt multipart part under the relative's id, and the response is parsed as a
     * Picture.
     */
    @Multipart
    @POST("relatives/{id}/pictures")
    Call<Picture> addProfilePicture(@Path("id") String id, @Part MultipartBody.Part file);

    @POST("relatives")
    Call<Relative> add(@QueryMap Map<String, String> params);

    @POST("relatives")
    Observable<Relative> addRx(@QueryMap Map<String, String> params);

    @PUT("relatives/{id}")
    Call<Relative> update(@Path("id") String relativeId, @QueryMap Map<String, String> params);

    @DELETE("relatives/{id}/pictures/{picture_id}")
    Call<Void> deleteRelativePicture(@Path("id") String relativeId, @Path("picture_id") String pictureId);

    @POST("relatives/{id}/pictures/{picture_id}/favorite")
    Call<Picture> favoritePicture(@Path("id") String relativeId, @Path("picture_id") String pictureId);

    @DELETE("relatives/{id}")
    Call<Void> delete(@Path("id") String relativeId);

    @GET("relatives/{id}/pictures")
    Observable<Items> getRelativePicturesAsItemsRx(@Path("id") String relativeId, @Query("count") int count, @Query("page") int page);
}
