/*
 * Retrofit declaration of the account, profile, map and search endpoints. Several resources are
 * reachable more than once with different return types: profile_pictures as Call<Pictures>,
 * Observable<Pictures> or Observable<Items>, get_user_description as Call or Observable, and PUT
 * me with or without a parsed Session. Observable methods need an RxJava call adapter on the
 * Retrofit instance; Call methods run only when the caller executes or enqueues them. Null query
 * values are left out of the URL, while a null path value makes Retrofit reject the call.
 */
package fr.quanevia.ws.backend.services.profile;

import fr.quanevia.dao.DaoUser;
import fr.quanevia.models.BadgesCategories;
import fr.quanevia.models.Config;
import fr.quanevia.models.Countries;
import fr.quanevia.models.FirebaseToken;
import fr.quanevia.models.Picture;
import fr.quanevia.models.Pictures;
import fr.quanevia.models.ResultUsers;
import fr.quanevia.models.Session;
import fr.quanevia.models.UserMap;
import fr.quanevia.models.UserMaps;
import fr.quanevia.models.items.Items;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSUserService
{
    /**
     * The file is sent as the only multipart part, and the created picture is parsed from the
     * response.
     */
    @Multipart
    @POST("me/profile_pictures/")
    Call<Picture> addProfilePicture(@Part MultipartBody.Part file);

    @GET("me/config")
    Call<Config> config(@Query("app_version") String app_version,
                        @Query("os_type") String os_type);

    @GET("countries")
    Observable<Countries> countries();

    /**
     * deactivateAccount deletes the current session's own resource, while deleteAccount targets an
     * explicit user uuid.
     */
    @DELETE("me")
    Call<Void> deactivateAccount();

    @DELETE("users/{uuid}")
    Call<Void> deleteAccount(@Path("uuid") String uuid);

    @DELETE("me/profile_pictures/{id}")
    Call<Void> deleteProfilePicture(@Path("id") String id);

    @POST("me/profile_pictures/{id}/favorite")
    Call<Picture> favoritePicture(@Path("id") String id);

    @GET("me/firebase_token")
    Call<FirebaseToken> firebaseToken();

    @GET("badges/user/{id}")
    Observable<BadgesCategories> getBadgesCategories(@Path("id") String id);

    /**
     * These three methods share one URL and the same id, count and page parameters; they differ
     * only in whether the caller gets a Call or an Observable and whether the body is parsed as
     * Pictures or as Items.
     */
    @GET("users/{id}/profile_pictures")
    Call<Pictures> getProfilePictures(@Path("id") String id,
                                      @Query("count") int count,
                                      @Query("page") int page);

    @GET("users/{id}/profile_pictures")
    Observable<Items> getProfilePicturesAsItemsRx(@Path("id") String id,
                                                  @Query("count") int count,
                                                  @Query("page") int page);

    @GET("users/{id}/profile_pictures")
    Observable<Pictures> getProfilePicturesRx(@Path("id") String id,
                                              @Query("count") int count,
                                              @Query("page") int page);

    /**
     * Unlike postsLocal, the page comes before the count here, and there is no distance parameter.
     */
    @GET("users/local")
    Observable<Items> local(@Query("lat") double lat,
                            @Query("lng") double lng,
                            @Query("page") int page,
                            @Query("count") int count);

    /**
     * Wrapping the body in Response means HTTP error statuses arrive as an emitted Response, which
     * the caller must inspect, rather than as an onError.
     */
    @PUT("me/logout")
    Observable<Response<Void>> logOut();

    /**
     * user_types is a single string, and distance is a double in meters, unlike the integer
     * distance used by postsLocal.
     */
    @GET("users/map")
    Observable<UserMaps> maps(@Query("user_types") String userTypes,
                              @Query("lat") double lat,
                              @Query("lng") double lng,
                              @Query("distance") double distance_in_meters,
                              @Query("page") int page,
                              @Query("count") int countByPage);

    /**
     * The user to describe is selected purely through the query map, since the path holds no id.
     */
    @GET("user/get_user_description")
    Call<DaoUser> otherUser(@QueryMap Map<String, String> params);

    @GET("user/get_user_description")
    Observable<DaoUser> otherUserRx(@QueryMap Map<String, String> params);

    /**
     * The area is described by its top-left and bottom-right corners plus a grid size, for example
     * nb_rows 4 and nb_cols 3 for 12 cells, together with nb_moms and the distance.
     */
    @GET("users/quadtree")
    Observable<UserMaps> quadTree(@Query("user_types") String userTypes,
                                  @Query("lat_top_left") double latTopLeft,
                                  @Query("lng_top_left") double lngTopLeft,
                                  @Query("lat_bottom_right") double latBottomRight,
                                  @Query("lng_bottom_right") double lngBottomRight,
                                  @Query("distance") double distance,
                                  @Query("nb_moms") int nbMoms,
                                  @Query("nb_rows") int nbRows,
                                  @Query("nb_cols") int nbCols);

    @DELETE("users/{uuid}/property")
    Call<Void> removeUserProperty(@Path("uuid") String uuid,
                                  @Query("property") String property);

    /**
     * resetPushCounter and updateMe both send a PUT to me with their map as query parameters; this
     * one discards the response body, while updateMe parses it as a Session.
     */
    @PUT("me")
    Call<Void> resetPushCounter(@QueryMap Map<String, String> params);

    /**
     * Two search variants: one matches on the username parameter, the other on a free text
     * parameter; both take count before page.
     */
    @GET("users/search/username")
    Observable<ResultUsers> searchByUsernameRx(@Query("username") String username,
                                               @Query("count") int countByPage,
                                               @Query("page") int page);

    @GET("users/search")
    Observable<ResultUsers> searchRx(@Query("text") String text,
                                     @Query("count") int countByPage,
                                     @Query("page") int page);

    @POST("badges/{id}/select")
    Call<Void> selectBadge(@Path("id") String id);

    /**
     * The kind value is sent as a query parameter next to the brand id in the path.
     */
    @POST("brands/{id}/track")
    Call<Void> trackBrand(@Path("id") String id, @Query("kind") String kind);

    @DELETE("badges/{id}/select")
    Call<Void> unselectBadge(@Path("id") String id);

    /**
     * Same request shape as resetPushCounter, but the response body is parsed as a Session.
     */
    @PUT("me")
    Call<Session> updateMe(@QueryMap Map<String, String> params);

    @GET("users/map_user/{id}")
    Observable<UserMap> userMap(@Path("id") String id);
}
