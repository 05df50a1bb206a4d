/*
 * Pages a brand's posts: fetchPage asks the use case for params.userId's posts of type "brand",
 * passing next through, and construction loads the first page.
 */
package app.brand

import account.PostsUseCase
import feed.FeedViewModel

class FeedBrandViewModel(
    private val params: FeedBrandParams,
    private val useCase: PostsUseCase
) : FeedViewModel() {
    override fun feedType() = "brand"
    override fun isLoaded() = hasFeedLoaded
    override fun fetchPage(next: String?) =
        useCase.getPosts(params.userId, next, feedType())

    private var hasFeedLoaded = false

    data class FeedBrandParams(
        val userId: String,
    )

    init {
        loadFirstPage()
    }
}
