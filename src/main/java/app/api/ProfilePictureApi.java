/*
 * Declares multipart Retrofit uploads of one file part each: one to the current user's profile
 * pictures and one to a relative's pictures. Each delivers the created Picture through the
 * continuation.
 */
package app.api;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import fr.quanevia.models.Picture;

import java.util.Map;

import okhttp3.MultipartBody;

import kotlin.coroutines.Continuation;

public interface ProfilePictureApi {

    /**
     * The extra fields go into the URL query string, not into further multipart parts.
     */
    @Multipart
    @POST("me/profile_pictures/")
    Object uploadProfilePicture(@Part MultipartBody.Part part, @QueryMap Map<String, String> fields, Continuation<? super Picture> continuation);

    @Multipart
    @POST("relatives/{id}/pictures")
    Object uploadRelativePicture(@Path("id") String childId, @Part MultipartBody.Part part, Continuation<? super Picture> continuation);
}
