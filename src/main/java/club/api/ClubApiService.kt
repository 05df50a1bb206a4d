/*
 * Retrofit turns each suspend function into one HTTP call on the API's base URL and returns the
 * parsed body. A function without a return type only waits for the call to finish. Several
 * functions share one path and differ only in HTTP method or response type.
 */
package club.api

import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.content.data.model.response.ContentListResponse
import fr.quanevia.models.Club
import fr.quanevia.models.ClubCategory
import fr.quanevia.models.ClubCategoryList
import fr.quanevia.models.ClubMembers
import fr.quanevia.models.Clubs
import fr.quanevia.models.Prospects
import fr.quanevia.models.SimpleClubList
import fr.quanevia.models.items.Items
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Groups (clubs): making and changing one, joining and leaving, members, their posts, invitations, blocks and the
 * unread badges. Paths, methods and parameter names follow the legacy WSClubsService.
 */
interface ClubApiService {

    /**
     * The picture is the only multipart part. The other fields go in the URL as query parameters
     * through the map, not as form parts.
     */
    @Multipart
    @POST("clubs/")
    suspend fun createClub(@QueryMap fields: Map<String, String>, @Part picture: MultipartBody.Part): Club

    @Multipart
    @PUT("clubs/{id}")
    suspend fun updateClubPicture(@Path("id") clubId: String?, @QueryMap fields: Map<String, String>, @Part picture: MultipartBody.Part): Club

    /**
     * Same path as updateClubPicture, but with no picture and no multipart body.
     */
    @PUT("clubs/{id}")
    suspend fun updateClub(@Path("id") clubId: String?, @QueryMap fields: Map<String, String>): Club

    /**
     * Subscribes the user with a POST on the subscription path. unsubscribeClub sends a DELETE to
     * the same path.
     */
    @POST("clubs/{id}/subscription")
    suspend fun subscribeClub(@Path("id") clubId: String)

    /**
     * Targets the group's own path, not its subscription.
     */
    @DELETE("clubs/{id}")
    suspend fun deleteClub(@Path("id") clubId: String)

    @DELETE("clubs/{id}/subscription")
    suspend fun unsubscribeClub(@Path("id") clubId: String)

    /**
     * Same request as fetchClubPosts. Retrofit builds the URL from the annotations, so the order
     * of the parameters does not matter.
     */
    @GET("clubs/{id}/feed")
    suspend fun fetchClubPage(@Query("page") page: Int, @Query("count") pageSize: Int, @Path("id") clubId: String): Items

    /**
     * fetchMyClubs calls the same path but parses the answer as Clubs instead of SimpleClubList.
     */
    @GET("clubs/mine")
    suspend fun fetchClubList(@Query("page") page: Int, @Query("count") pageSize: Int): SimpleClubList

    /**
     * Clears one group's unread badge. markAllPostsRead clears the count for every group.
     */
    @DELETE("clubs/{id}/unread")
    suspend fun markBadgeSeen(@Path("id") clubId: String)

    /**
     * The limit is sent as "count".
     */
    @GET("clubs/recommended")
    suspend fun fetchDefaultClubs(@Query("count") limit: Int, @Query("page") page: Int): SimpleClubList

    @GET("clubs/categories")
    suspend fun fetchCategories(): ClubCategoryList

    /** One category with its groups. */
    @GET("clubs/categories/{id}")
    suspend fun fetchCategory(@Path("id") categoryId: String): ClubCategory

    /**
     * The member to block goes in the query map. unblockMember sends the same map with DELETE.
     */
    @POST("clubs/{id}/block")
    suspend fun blockMember(@Path("id") clubId: String, @QueryMap params: Map<String, String>)

    @DELETE("clubs/{id}/block")
    suspend fun unblockMember(@Path("id") clubId: String, @QueryMap params: Map<String, String>)

    /** Members of the group after the member [fromId] (the last one of the previous page). */
    @GET("clubs/{id}/members")
    suspend fun fetchClubMembers(@Path("id") clubId: String?, @Query("from_id") fromId: String, @Query("page") page: Int, @Query("count") pageSize: Int): ClubMembers

    /**
     * The id is nullable here, but Retrofit throws IllegalArgumentException when a path value is
     * null, before any request is sent.
     */
    @GET("clubs/{id}/feed")
    suspend fun fetchClubPosts(@Path("id") clubId: String?, @Query("page") page: Int, @Query("count") pageSize: Int): Items

    /**
     * Returns the full Club, not the SimpleClub the lists return.
     */
    @GET("clubs/{id}")
    suspend fun fetchClubDetails(@Path("id") clubId: String): Club

    /**
     * Who is invited is sent only through the query map.
     */
    @POST("clubs/{id}/invite")
    suspend fun inviteProspect(@Path("id") clubId: String, @QueryMap params: Map<String, String>)

    /** The groups a member belongs to. */
    @GET("users/{id}/clubs")
    suspend fun fetchSimpleClubs(@Path("id") userId: String): SimpleClubList

    /**
     * No body and no pagination: the server renders its fixed groups layout.
     */
    @POST("layouts/clubs/render")
    suspend fun fetchContentList(): ContentListResponse

    /** A group's content feed, rendered like the home layouts. */
    @POST("layouts/{id}/render")
    suspend fun getNordeLio(@Path("id") feedId: String, @Body pagination: ContentFeedPaginationRequest): ContentListResponse

    /**
     * Applies to every group at once; no id is sent.
     */
    @DELETE("clubs/unread_posts_count")
    suspend fun markAllPostsRead()

    @GET("clubs/mine")
    suspend fun fetchMyClubs(@Query("count") count: Int, @Query("page") page: Int): Clubs

    /**
     * searchProspects takes the same paging and adds the search text.
     */
    @GET("clubs/prospects")
    suspend fun fetchProspects(@Query("count") count: Int, @Query("page") page: Int): Prospects

    @GET("clubs/prospects/search")
    suspend fun searchProspects(@Query("search") search: String, @Query("count") count: Int, @Query("page") page: Int): Prospects

    /**
     * Searches inside one group's members. This call pages by page number, while fetchClubMembers
     * also takes the id of the last member already seen.
     */
    @GET("clubs/{id}/members/search")
    suspend fun searchClubMembers(@Path("id") clubId: String?, @Query("search") search: String, @Query("count") count: Int, @Query("page") page: Int): ClubMembers
}
