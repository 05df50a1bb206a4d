/*
 * Retrofit endpoints for follows, mutes, blocks and follow demands. Most mutations take a string
 * query map, so the target is identified by whichever keys the caller puts in it, each entry
 * becoming one query parameter. Paged lists of followers, followings and demands are Observables
 * keyed by the user id in the path.
 */
package fr.quanevia.ws.backend.services.follow;

import fr.quanevia.models.DemandUsers;
import fr.quanevia.models.Muted;
import fr.quanevia.models.PendingDemandsCount;
import fr.quanevia.models.UserFollows;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

interface WSFollowService {
    /**
     * Follow, mute, block and demand each use POST to create and DELETE on the same path to
     * remove.
     */
    @POST("follow/subscribe")
    Call<Void> follow(@QueryMap Map<String, String> parameters);

    @DELETE("follow/subscribe")
    Call<Void> unfollow(@QueryMap Map<String, String> parameters);

    @POST("follow/mute")
    Call<Void> mute(@QueryMap Map<String, String> parameters);

    @DELETE("follow/mute")
    Call<Void> unmute(@QueryMap Map<String, String> parameters);

    @POST("blocks/subscribe")
    Call<Void> block(@QueryMap Map<String, String> parameters);

    /**
     * GET on the same follow/mute path returns the current mute state for the given parameters.
     */
    @GET("follow/mute")
    Observable<Muted> isMuted(@QueryMap Map<String, String> parameters);

    @DELETE("blocks/subscribe")
    Call<Void> unblock(@QueryMap Map<String, String> parameters);

    @DELETE("follower")
    Call<Void> removeFollower(@QueryMap Map<String, String> parameters);

    @GET("users/{id}/followers")
    Observable<UserFollows> followers(@Path("id") String id, @Query("count") int count, @Query("page") int page);

    /**
     * Search variants add a search term but keep the same count and page paging as the plain
     * lists.
     */
    @GET("users/{id}/followers/search")
    Observable<UserFollows> searchFollowers(@Path("id") String id, @Query("search") String search, @Query("count") int count, @Query("page") int page);

    @GET("users/{id}/followings")
    Observable<UserFollows> followings(@Path("id") String id, @Query("count") int count, @Query("page") int page);

    @GET("users/{id}/followings/search")
    Observable<UserFollows> searchFollowings(@Path("id") String id, @Query("search") String search, @Query("count") int count, @Query("page") int page);

    @POST("demands")
    Call<Void> sendDemand(@QueryMap Map<String, String> parameters);

    @DELETE("demands")
    Call<Void> cancelDemand(@QueryMap Map<String, String> params);

    /**
     * Unlike the follower lists, page comes before count here; both are ints, so swapped arguments
     * would still compile.
     */
    @GET("users/{id}/demands")
    Observable<DemandUsers> getDemands(@Path("id") String id, @Query("page") int page, @Query("count") int count);

    @PUT("demands/{id}")
    Call<Void> updateDemand(@Path("id") String id, @QueryMap Map<String, String> parameters);

    @POST("demands/all_read")
    Call<Void> readAllDemands();

    @GET("users/{id}/demands_count")
    Observable<PendingDemandsCount> demandsCount(@Path("id") String id);
}
