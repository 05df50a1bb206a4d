package app.discovery

import discover.InsightsUseCase
import feed.FeedViewModel
import fr.quanevia.common.data.model.response.User

class InsightsViewModel(
        private val insightsUseCase: InsightsUseCase,
) : FeedViewModel() {

    private var hasLoaded = false

    val user: User?
        get() = getUserManager().user

    init {
        // Loading starts as soon as the view model is created.
        load()
    }

    override val isLoaded: Boolean
        get() = hasLoaded

    override fun getScreenName(): String = "insights"

    /**
     * The screen argument is ignored, so insights are always loaded for the "insights" screen
     * name.
     */
    override fun loadInsights(screen: String?) = insightsUseCase.loadInsights(getScreenName())
}
