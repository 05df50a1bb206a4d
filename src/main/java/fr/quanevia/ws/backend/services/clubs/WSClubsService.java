/*
 * Declares the Retrofit endpoints for clubs, covering feeds, listings, search, membership,
 * moderation and unread counters. Methods that return Observable go through an Rx call adapter,
 * while those that return Call are executed or enqueued by the caller; Call<Void> is used where
 * only the status matters. Listing methods page with count and page query parameters. Some paths,
 * such as clubs/{id}, appear as both Call and Observable variants.
 */
package fr.quanevia.ws.backend.services.clubs;

import fr.quanevia.models.Club;
import fr.quanevia.models.ClubMembers;
import fr.quanevia.models.Clubs;
import fr.quanevia.models.Prospects;
import fr.quanevia.models.ResultUsers;
import fr.quanevia.models.UnreadClubsPosts;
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

interface WSClubsService {

    /**
     * page is a boxed Integer, and Retrofit leaves a null query value out, so passing null omits
     * the page parameter.
     */
    @GET("clubs/{id}/feed")
    Observable<Items> getNordeLio(@Path("id") String clubId, @Query("page") Integer page);

    /**
     * Options travel as query parameters next to one multipart file part; the map values become
     * query strings, not form fields.
     */
    @Multipart
    @POST("clubs/")
    Call<Club> create(@QueryMap Map<String, String> option, @Part MultipartBody.Part filePart);

    @GET("clubs/featured")
    Observable<Clubs> getFeatured(@Query("count") int count, @Query("page") int page);

    /**
     * The parameters come in the order page, then count, unlike most of the other listings.
     */
    @GET("clubs/mixed")
    Observable<Items> getMixedClubsFeed(@Query("page") Integer page, @Query("count") Integer count);

    /**
     * Same endpoint as getProspectsRx, decoded into ResultUsers instead of Prospects.
     */
    @GET("clubs/prospects")
    Observable<ResultUsers> getProspectsAsUserRx(@Query("count") int count, @Query("page") int page);

    @GET("clubs/prospects")
    Observable<Prospects> getProspectsRx(@Query("count") int count, @Query("page") int page);

    @GET("clubs/prospects/search")
    Observable<Prospects> searchProspectsRx(@Query("search") String searchText, @Query("count") int count, @Query("page") int page);

    /**
     * Reads the overall unread counter; resetUnreadPostsCount clears it with a DELETE on a sibling
     * path.
     */
    @GET("clubs/unread")
    Call<UnreadClubsPosts> overallUnread();

    @DELETE("clubs/unread_posts_count")
    Call<Void> resetUnreadPostsCount();

    @GET("clubs/search")
    Observable<Clubs> search(@Query("search") String searchText, @Query("count") int count, @Query("page") int page);

    @GET("clubs/mine")
    Observable<Clubs> getMine(@Query("count") int count, @Query("page") int page);

    @GET("clubs/top")
    Observable<Clubs> getTop(@Query("count") int count, @Query("page") int page);

    @GET("clubs/recommended")
    Observable<Clubs> getRecommended(@Query("count") int count, @Query("page") int page);

    @POST("clubs/{id}/invite")
    Call<Void> inviteProspect(@Path("id") String clubId, @QueryMap Map<String, String> params);

    /**
     * Subscribing and unsubscribing share one path and differ only in POST versus DELETE; block
     * and unblock follow the same pattern.
     */
    @POST("clubs/{id}/subscription")
    Call<Void> subscribe(@Path("id") String clubId);

    @DELETE("clubs/{id}/subscription")
    Call<Void> unsubscribe(@Path("id") String clubId);

    @GET("clubs/{id}")
    Call<Club> get(@Path("id") String clubId);

    @GET("clubs/{id}")
    Observable<Club> getRx(@Path("id") String clubId);

    /**
     * Same PUT path as updateName, but sent as multipart with a file; updateName changes the
     * fields without a file.
     */
    @Multipart
    @PUT("clubs/{id}")
    Call<Club> update(@Path("id") String clubId, @QueryMap Map<String, String> option, @Part MultipartBody.Part filePart);

    @PUT("clubs/{id}")
    Call<Club> updateName(@Path("id") String clubId, @QueryMap Map<String, String> option);

    @DELETE("clubs/{id}")
    Call<Void> dissolve(@Path("id") String clubId);

    @GET("clubs/{id}/members")
    Observable<ClubMembers> getMembers(@Path("id") String clubId, @Query("count") int count, @Query("page") int page);

    @GET("clubs/{id}/members/search")
    Observable<ClubMembers> getSearchMembers(@Path("id") String clubId, @Query("search") String searchText, @Query("count") int count, @Query("page") int page);

    @POST("clubs/{id}/block")
    Call<Void> block(@Path("id") String clubId, @QueryMap Map<String, String> options);

    @DELETE("clubs/{id}/block")
    Call<Void> unblock(@Path("id") String clubId, @QueryMap Map<String, String> options);

    /**
     * Coordinates go as decimal lat and lng query values, for example lat=48.85 and lng=2.35; maps
     * also sends a distance and returns Clubs rather than a mixed Items feed.
     */
    @GET("clubs/local")
    Observable<Items> local(@Query("lat") double latitude, @Query("lng") double longitude, @Query("page") int page, @Query("count") int count);

    @GET("clubs/map")
    Observable<Clubs> maps(@Query("lat") double lat, @Query("lng") double lng, @Query("distance") double distance, @Query("page") int page, @Query("count") int count);

    /**
     * Sends a DELETE on one club's unread resource, the per-club counterpart of
     * resetUnreadPostsCount.
     */
    @DELETE("clubs/{id}/unread")
    Call<Void> read(@Path("id") String clubId);
}
