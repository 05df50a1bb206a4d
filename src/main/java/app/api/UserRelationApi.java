/*
 * Declares Retrofit endpoints for follow, block and demand relations between users and for
 * following posts, each delivering its result through the continuation. Most mutating calls carry
 * their parameters in a query map sent as URL query parameters, and every mutating call returns
 * Unit. The list endpoints are paged by count and page query parameters and return UserFollows,
 * UsersBlocked or DemandUsers.
 */
package app.api;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import fr.quanevia.models.DemandUsers;
import fr.quanevia.models.PendingDemandsCount;
import fr.quanevia.models.UserFollows;
import fr.quanevia.models.UsersBlocked;

import java.util.Map;

public interface UserRelationApi {

    @DELETE("demands")
    Object deleteDemand(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    /**
     * Subscribing and unsubscribing share the follow/subscribe path and differ only by POST versus
     * DELETE. blocks/subscribe pairs subscribeBlocks with unblockUsers in the same way.
     */
    @POST("follow/subscribe")
    Object subscribeFollow(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @DELETE("follow/subscribe")
    Object unsubscribeFollow(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @POST("blocks/subscribe")
    Object subscribeBlocks(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    /**
     * The club is chosen by the id in the path, and any further fields are passed as query
     * parameters.
     */
    @POST("clubs/{id}/block")
    Object blockClub(@Path("id") String clubId, @QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @DELETE("blocks/subscribe")
    Object unblockUsers(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @DELETE("follower")
    Object deleteFollower(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    /**
     * Sends no parameters, so the path alone selects the all_read action.
     */
    @POST("demands/all_read")
    Object markAllDemandsRead(Continuation<? super Unit> continuation);

    @PUT("demands/{id}")
    Object updateDemand(@Path("id") String demandId, @QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @POST("demands")
    Object createDemand(@QueryMap Map<String, String> fields, Continuation<? super Unit> continuation);

    @POST("posts/{id}/follow")
    Object followPost(@Path("id") String postId, Continuation<? super Unit> continuation);

    @DELETE("posts/{id}/follow")
    Object unfollowPost(@Path("id") String postId, Continuation<? super Unit> continuation);

    /**
     * Here and in the other follower, following and blocked lists the argument order is count then
     * page, while getDemands takes page then count. Swapping them at a call site still compiles,
     * because both are ints, but sends the values under the wrong query names.
     */
    @GET("users/{id}/followers")
    Object getFollowers(@Path("id") String userId, @Query("count") int count, @Query("page") int page, Continuation<? super UserFollows> continuation);

    /**
     * The search variants add a search query parameter on top of the same paging.
     */
    @GET("users/{id}/followers/search")
    Object searchFollowers(@Path("id") String userId, @Query("search") String query, @Query("count") int count, @Query("page") int page, Continuation<? super UserFollows> continuation);

    @GET("users/{id}/followings")
    Object getFollowings(@Path("id") String userId, @Query("count") int count, @Query("page") int page, Continuation<? super UserFollows> continuation);

    @GET("users/{id}/followings/search")
    Object searchFollowings(@Path("id") String userId, @Query("search") String query, @Query("count") int count, @Query("page") int page, Continuation<? super UserFollows> continuation);

    @GET("users/{id}/blocked")
    Object getBlockedUsers(@Path("id") String userId, @Query("count") int count, @Query("page") int page, Continuation<? super UsersBlocked> continuation);

    @GET("users/{id}/demands")
    Object getDemands(@Path("id") String userId, @Query("page") int page, @Query("count") int count, Continuation<? super DemandUsers> continuation);

    /**
     * Returns only a count of pending demands, without the paged list.
     */
    @GET("users/{id}/demands_count")
    Object getDemandsCount(@Path("id") String userId, Continuation<? super PendingDemandsCount> continuation);
}
