package fr.quanevia.business.root.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by RootActivity and its tab fragments: the bottom tab shown and the one left (so a tab knows when it is
 * entered or left), the home sub-tab asked for by a deep link, and the filter of the recommended feed.
 */
class NavigationViewModel : ViewModel() {

    enum class BottomNavigationTab { HOME, SEARCH, NOTIFICATIONS, PROFILE }

    enum class HomeTab { HOME_TAB_FOR_ME, HOME_TAB_FRIENDS, HOME_TAB_CLUBS }

    enum class FilterOptions {
        RECOMMENDED_FEED_FILTER_OPTIONS_RECOMMENDED,
        RECOMMENDED_FEED_FILTER_OPTIONS_LIVE,
        RECOMMENDED_FEED_FILTER_OPTIONS_UNANSWERED,
        RECOMMENDED_FEED_FILTER_OPTIONS_AROUND_ME
    }

    private val current = MutableLiveData<BottomNavigationTab>()
    private val previous = MutableLiveData<BottomNavigationTab>()
    private val homeTab = MutableLiveData<HomeTab>()
    private val filter = MutableLiveData(FilterOptions.RECOMMENDED_FEED_FILTER_OPTIONS_RECOMMENDED)

    /** The tab that was shown becomes the previous one, then the new one is current. */
    fun navigateTo(tab: BottomNavigationTab) {
        if (current.value == tab) return
        current.value?.let { previous.value = it }
        current.value = tab
    }

    fun currentBottomNavigation(): LiveData<BottomNavigationTab> = current

    fun previousBottomNavigation(): LiveData<BottomNavigationTab> = previous

    fun navigateToHomeTab(tab: HomeTab) {
        homeTab.value = tab
    }

    fun homeTab(): LiveData<HomeTab> = homeTab

    fun recommendedFeedFilter(): LiveData<FilterOptions> = filter

    fun filterRecommendedFeed(option: FilterOptions) {
        filter.value = option
    }
}
