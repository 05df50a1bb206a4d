package homefeed

import fr.quanevia.common.data.model.response.ItemListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The member's feed, page by page from 1 (the legacy WSItemsService.feedRx path). */
interface HomeFeedService {
    @GET("items/feed")
    suspend fun fetchFeed(@Query("count") count: Int, @Query("page") page: Int): ItemListResponse
}
