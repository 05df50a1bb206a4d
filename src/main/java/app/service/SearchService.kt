package app.service

import fr.quanevia.common.data.model.request.ContentFeedPaginationRequest
import fr.quanevia.content.data.model.response.ContentListResponse
import fr.quanevia.explore.data.model.SearchInsightListResponse
import fr.quanevia.models.ResultUsers
import fr.quanevia.models.SimpleClubList
import fr.quanevia.models.items.TopicList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Search: members, groups and articles by text, topic suggestions, the saved searches and the content feeds the search
 * screen opens. Paths and parameter names follow the legacy WSUserService/WSClubsService/WSSearchService.
 */
interface SearchService {

    @POST("save_search")
    suspend fun saveSearch(@Query("text") text: String)

    @GET("users/search")
    suspend fun searchUsers(@Query("text") text: String?, @Query("start") start: Int, @Query("count") limit: Int): ResultUsers

    @GET("users/search")
    suspend fun searchUsersPaged(@Query("text") text: String, @Query("page") page: Int, @Query("count") pageSize: Int): ResultUsers

    @GET("clubs/search")
    suspend fun searchClubs(@Query("search") text: String?, @Query("start") start: Int, @Query("count") limit: Int): SimpleClubList?

    @GET("insights/search")
    suspend fun searchInsights(@Query("text") text: String?, @Query("start") start: Int, @Query("count") limit: Int): SearchInsightListResponse

    /** Topics whose name starts with the text; without text, the suggested ones. */
    @GET("topics/autocomplete")
    suspend fun autocomplete(@Query("text") text: String?): TopicList

    /** The search results feed for a text, as a content list; type narrows it to one kind of content. */
    @POST("layouts/search/render")
    suspend fun searchContent(@Query("text") text: String, @Body pagination: ContentFeedPaginationRequest): ContentListResponse

    @POST("layouts/{feed_id}/render")
    suspend fun getContentFeed(@Path("feed_id") feedId: String, @Body pagination: ContentFeedPaginationRequest): ContentListResponse
}
