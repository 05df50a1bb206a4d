package bookmarks

import fr.quanevia.common.data.model.response.ItemListResponse
import fr.quanevia.common.domain.model.FeedItem
import retrofit2.http.GET
import retrofit2.http.Query
import viewmodel.FeedViewModel

/** The posts the member bookmarked, page by page from 1 (the legacy WSItemsService.bookmarked path). */
interface BookmarksService {
    @GET("subscriptions")
    suspend fun fetchBookmarked(@Query("count") count: Int, @Query("page") page: Int): ItemListResponse
}

/** The feed of BookmarkedPostsFragment (its `FeedViewModel`): the member's bookmarked posts, 20 a page. */
class BookmarkedPostsViewModel(private val service: BookmarksService) : FeedViewModel() {

    override suspend fun fetchPage(page: Int): List<FeedItem> =
        service.fetchBookmarked(PAGE_SIZE, page + 1).items.map { it.toEntity() }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
