package navigation

import app.notification.badge2.RootNavigationProvider
import fr.quanevia.common.model.RootNavigationType

/**
 * The tabs of the main screen, as [RootNavigationProvider] orders them for this user, and the
 * questions MainViewModel asks about them.
 */
class MainNavigationUseCase(private val rootNavigationProvider: RootNavigationProvider) {

    fun getAvailablePages(): List<RootNavigationType> = rootNavigationProvider.getNavigationItems()

    /** Home is the default tab in the layout that starts with Home; otherwise the feed is. */
    fun isHomeDefault(): Boolean = rootNavigationProvider.isHomeTabFirst

    fun isGroupsEnabled(): Boolean = rootNavigationProvider.canShowGroups()

    /** Explore comes before Insights in the tab order (or Insights is absent). */
    fun isExploreFirst(): Boolean = isBefore(RootNavigationType.EXPLORE, RootNavigationType.INSIGHTS)

    /** Insights comes before Explore in the tab order (or Explore is absent). */
    fun isInsightsFirst(): Boolean = isBefore(RootNavigationType.INSIGHTS, RootNavigationType.EXPLORE)

    private fun isBefore(first: RootNavigationType, second: RootNavigationType): Boolean {
        val pages = getAvailablePages()
        val firstIndex = pages.indexOf(first)
        val secondIndex = pages.indexOf(second)
        return firstIndex >= 0 && (secondIndex < 0 || firstIndex < secondIndex)
    }
}
