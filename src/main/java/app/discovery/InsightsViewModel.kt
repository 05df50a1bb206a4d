/*
 * Supplies the insights screen's content feed: construction calls the inherited fetchContent, and
 * observeContent streams pages from the insights use case, keyed by the screen name.
 */
package app.discovery

import discover.InsightsUseCase
import app.feed2.ContentFeedViewModel
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.mapNotNull

class InsightsViewModel(
        private val insightsUseCase: InsightsUseCase,
) : ContentFeedViewModel() {

    private var hasLoaded = false

    val user: User?
        get() = userSession.user

    init {
        fetchContent()
    }

    val isLoaded: Boolean
        get() = hasLoaded

    fun getScreenName(): String = "insights"

    override val sourceId: String
        get() = getScreenName()

    /**
     * The sourceId argument is ignored; the request key is always getScreenName(), the same value
     * the sourceId property returns.
     */
    override fun observeContent(sourceId: String?) = insightsUseCase.loadInsights(getScreenName())
        // The list takes the pages themselves; progress, failures and an empty answer are not pages.
        .mapNotNull { resource -> (resource as? Resource.Success)?.data }
}
