package tagfeed

import fr.quanevia.common.data.model.response.ItemListResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The posts carrying a hashtag, page by page from 1 (the legacy WSItemsService.feedTagRx path). */
interface TagFeedService {
    @GET("items")
    suspend fun fetchTagItems(@Query("tag") tag: String, @Query("count") count: Int, @Query("page") page: Int): ItemListResponse
}
