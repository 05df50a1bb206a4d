/*
 * Declares Retrofit endpoints for the signed-in user's session and account, and for other users'
 * descriptions, operations feed and profile pictures. Each delivers its result through the
 * continuation. Paths under me need no id, while users/{uuid} paths take an explicit one.
 * UserApiDefaults supplies default paging for getProfilePictures.
 */
package app.api;

import userrequests.UpdateTopicsRequest;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import fr.quanevia.common.data.model.response.User;
import fr.quanevia.content.data.model.response.ContentListResponse;
import fr.quanevia.models.FirebaseToken;
import fr.quanevia.models.Pictures;
import fr.quanevia.models.Session;
import fr.quanevia.profile.data.model.ContentProfilePaginationRequest;

import java.util.Map;

public interface UserApi {

    /**
     * Both updateSession variants PUT to me: this one puts the fields in the query string, and the
     * next sends an UpdateTopicsRequest as the request body.
     */
    @PUT("me")
    Object updateSession(@QueryMap Map<String, String> fields, Continuation<? super Session> continuation);

    @PUT("me")
    Object updateSessionWithBody(@Body UpdateTopicsRequest body, Continuation<? super Session> continuation);

    @DELETE("me")
    Object deleteMe(Continuation<? super Unit> continuation);

    @POST("users/setup")
    Object setupUser(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @DELETE("users/{uuid}")
    Object deleteUser(@Path("uuid") String uuid, Continuation<? super Unit> continuation);

    /**
     * The property to remove is named through a query parameter rather than the path.
     */
    @DELETE("users/{uuid}/property")
    Object deleteUserProperty(@Path("uuid") String uuid, @Query("property") String property, Continuation<? super Unit> continuation);

    @PUT("users/{uuid}/update_password")
    Object updatePassword(@Path("uuid") String uuid, @Query("current_password") String currentPassword, @Query("new_password") String newPassword, @Query("new_password_confirmation") String confirmation, Continuation<? super Unit> continuation);

    @GET("user/get_user_description")
    Object getUserDescription(@Query("other_user_id") String userId, Continuation<? super User> continuation);

    @GET("me/firebase_token")
    Object getFirebaseToken(Continuation<? super FirebaseToken> continuation);

    /**
     * Uses the same request and response types as the FeedApi feeds, under a different path.
     */
    @POST("users/{id}/operations_feed")
    Object getOperationsFeed(@Path("id") String userId, @Body ContentProfilePaginationRequest request, Continuation<? super ContentListResponse> continuation);

    @GET("users/{id}/profile_pictures")
    Object getProfilePictures(@Path("id") String userId, @Query("page") int page, @Query("count") int count, Continuation<? super Pictures> continuation);

    public abstract class UserApiDefaults {

        // Applies the default page and count when their mask bits are set.
        public static Object getProfilePictures(UserApi userApi, String userId, int page, int count, Continuation continuation, int mask, Object marker) {
            // A non-null marker is refused with an exception, so this helper only serves direct
            // calls.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProfilePictures");
            }
            // Bit 1 is never read here, so page uses bit 2 and count uses bit 4. For example, mask
            // 6 with page 3 and count 10 requests page 1 with count 100.
            if ((mask & 2) != 0) {
                page = 1;
            }
            if ((mask & 4) != 0) {
                count = 100;
            }
            return userApi.getProfilePictures(userId, page, count, continuation);
        }
    }
}
