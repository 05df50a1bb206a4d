package app.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import paywall2.BillingClientUseCase
import paywall2.PurchaseUpdate
import feed.FeedNavigation
import fr.quanevia.analytics.trackers.TapHomeNavigationTabTracker
import fr.quanevia.common.domain.model.RemoteConfig
import fr.quanevia.common.domain.usecase.PremiumStatusUseCase
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.common.domain.usecase.TrueUserTrackingUseCase
import fr.quanevia.common.model.RootNavigationType
import fr.quanevia.main.domain.model.ActivityBadgeUpdateEvent
import fr.quanevia.main.domain.model.TotalGroupsBadgeUpdateEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import navigation.MainNavigationUseCase
import app.notification.badge2.NotificationBadgeViewModel
import app.notification.badge2.SaveTabStateViewModel
import tutorial.TutorialGroupUseCase

class MainViewModel(
    private val trueUserUseCase: TrueUserTrackingUseCase,
    private val notificationBadgeUseCase: NotificationBadgeViewModel,
    private val tutorialGroupUseCase: TutorialGroupUseCase,
    private val countryCodeUseCase: PremiumStatusUseCase,
    private val saveTabStateUseCase: SaveTabStateViewModel,
    private val mainNavigationUseCase: MainNavigationUseCase,
    private val billingClientUseCase: BillingClientUseCase,
    private val remoteConfigUseCase: RemoteConfigUseCase,
    params: PageParams,
) : ViewModel() {

    data class BadgeState(
        val unreadPost: Int,
        val unreadNotification: Int,
        val pageToShowBadge: RootNavigationType,
    )

    data class State(
        val shouldShowPaywallBanner: Boolean,
        val paywallBannerTitle: String?
    )

    class PageParams(
        val rootNavigationType: RootNavigationType,
    )

    class PageState(
        val current: PageType,
        val previous: PageType?
    ) {
        sealed class PageType(val label: String) {
            data object Home : PageType("home") { override fun toString() = "Home" }
            data object Explore : PageType("explore") { override fun toString() = "Explore" }
            data object Insights : PageType("insights") { override fun toString() = "Insights" }
            data object Calendar : PageType("calendar") { override fun toString() = "Calendar" }
            data class Feed(val navigation: FeedNavigation) : PageType("feed") { override fun toString() = "Feed(navigation=$navigation)" }
            data object Groups : PageType("groups") { override fun toString() = "Groups" }
        }
    }

    /**
     * The initial page is resolved once, at construction, from the launch params and the saved
     * tab. Resolving can clear badges or mark them seen as a side effect.
     */
    private val pageStateMutable: MutableStateFlow<PageState> = MutableStateFlow(
        PageState(
            current = resolvePageType(params.rootNavigationType),
            previous = null
        )
    )
    private val pageStateFlow: Flow<PageState> = pageStateMutable

    private val badgeStateMutable: MutableStateFlow<BadgeState> = MutableStateFlow(
        BadgeState(
            unreadPost = 0,
            unreadNotification = 0,
            pageToShowBadge = RootNavigationType.NONE
        )
    )
    private val badgeStateFlow: Flow<BadgeState> = badgeStateMutable

    /**
     * Both fields are read once, at construction. Afterwards only a successful purchase changes
     * the banner flag, and the title never changes.
     */
    private val mainStateMutable: MutableStateFlow<State> = MutableStateFlow(
        State(
            shouldShowPaywallBanner = shouldShowPaywallBanner(),
            paywallBannerTitle = remoteConfigUseCase.getPersistentBanner().title
        )
    )
    private val mainStateFlow: Flow<State> = mainStateMutable

    fun getBadgeStateFlow() = badgeStateFlow

    fun getCurrentPageType() = pageStateMutable.value.current

    fun getPageStateFlow() = pageStateFlow

    fun getAvailablePages() = mainNavigationUseCase.getAvailablePages()

    fun getPaywallConfig(): RemoteConfig.PaywallConfig {
        // The `!!` throws when no paywall config is present. Callers should only reach this when
        // shouldShowPaywallBanner() was true, since that check requires the config to be non-null.
        return remoteConfigUseCase.getPaywallConfig()!!.let {
            RemoteConfig.PaywallConfig(
                version = it.version,
                offeringIdentifier = it.offeringIdentifier,
                selectedPackageIdentifier = it.selectedPackageIdentifier,
            )
        }
    }

    fun getCurrentPageName(): String {
        return getCurrentPageType().label
    }

    fun getMainStateFlow() = mainStateFlow

    fun refreshNotificationBadges() {
        viewModelScope.launch {
            notificationBadgeUseCase.refreshConversationUnread()
        }
    }

    fun isExploreSelected(): Boolean = pageStateMutable.value.current is PageState.PageType.Explore

    fun isFeedSelected(): Boolean = pageStateMutable.value.current is PageState.PageType.Feed

    fun isHomeSelected(): Boolean = pageStateMutable.value.current is PageState.PageType.Home

    fun isInsightsSelected(): Boolean = pageStateMutable.value.current is PageState.PageType.Insights

    /**
     * Returns true only if a navigation was performed. Feed is a data class, so the comparison is
     * by value: Feed(GROUPS) is not treated as the default Feed(MAIN_FEED).
     */
    fun resetToDefaultPage(): Boolean {
        val defaultPage = if (mainNavigationUseCase.isHomeDefault()) {
            PageState.PageType.Home
        }else{
            PageState.PageType.Feed(FeedNavigation.MAIN_FEED)
        }
        val current = getCurrentPageType()
        if (current != defaultPage) {
            navigateTo(defaultPage)
            return true
        }
        return false
    }

    fun shouldShowTutorial(): Boolean {
        return tutorialGroupUseCase.shouldShow()
    }
    fun isTutorialGroupJoined(): Boolean {
        return tutorialGroupUseCase.isJoined()
    }

    init {
        // Both unread streams funnel into the same recompute, so badge state always reflects the
        // latest values from both. The updates run on Main so that writes to the badge state are
        // serialized.
        viewModelScope.launch(Dispatchers.Main) {
            notificationBadgeUseCase.getGroupsUnread().collect {
                updateBadges()
            }
        }
        viewModelScope.launch(Dispatchers.Main) {
            notificationBadgeUseCase.getNotificationUnread().collect {
                updateBadges()
            }
        }
        // Hide the paywall banner once a purchase has gone through
        viewModelScope.launch {
            // distinctUntilChanged drops repeated equal updates. The banner is only ever turned
            // off here, never turned back on.
            billingClientUseCase.purchaseEvents.receiveAsFlow()
                .distinctUntilChanged()
                .collect { state ->
                    if (state is PurchaseUpdate.PurchaseSuccess) {
                        mainStateMutable.value = mainStateMutable.value.copy(
                            shouldShowPaywallBanner = false
                        )
                    }
                }
        }
    }

    private fun isGroupsEnabled():Boolean{
        return mainNavigationUseCase.isGroupsEnabled()
    }

    private fun updateBadges() {
        val pages = mainNavigationUseCase.getAvailablePages()

        // Both flows are only read here through `.value`, so each collected emission triggers a
        // full recompute from the current values. The casts throw ClassCastException if either
        // flow holds a different event type. Groups unread is cast to the groups event and
        // notification unread to the activity event.
        val totalGroupsUnread = (notificationBadgeUseCase.getGroupsUnread()
            .value as TotalGroupsBadgeUpdateEvent).unread
        val notificationUnread = (notificationBadgeUseCase.getNotificationUnread()
            .value as ActivityBadgeUpdateEvent).unread

        // Only the first matching branch is applied, so at most one tab carries a badge, in the
        // priority Calendar, Home, Groups, Explore, Feed. Each branch is skipped while its own tab
        // is the current page.
        when {
            pages.contains(RootNavigationType.CALENDAR) &&
                notificationBadgeUseCase.hasCalendarBadge() &&
                pageStateMutable.value.current !is PageState.PageType.Calendar -> {
              badgeStateMutable.value = BadgeState(
                totalGroupsUnread, notificationUnread,
                RootNavigationType.CALENDAR)
            }

            pages.contains(RootNavigationType.HOME) &&
                notificationBadgeUseCase.hasHomeBadge() &&
                pageStateMutable.value.current !is PageState.PageType.Home  -> {
              badgeStateMutable.value = BadgeState(
                totalGroupsUnread, notificationUnread,
                RootNavigationType.HOME)
            }

            // The Groups badge also shows with zero unread once the tutorial group is joined.
            pages.contains(RootNavigationType.GROUPS) &&
                isGroupsEnabled() &&
                (isTutorialGroupJoined() || totalGroupsUnread != 0) &&
                pageStateMutable.value.current !is PageState.PageType.Groups -> {
              badgeStateMutable.value = BadgeState(
                totalGroupsUnread, notificationUnread,
                RootNavigationType.GROUPS)
            }

            // Explore takes the groups count only when the Groups tab is disabled, so the two
            // badges never compete.
            pages.contains(RootNavigationType.EXPLORE) &&
                totalGroupsUnread != 0 &&
                !isGroupsEnabled() &&
                pageStateMutable.value.current !is PageState.PageType.Explore -> {
              badgeStateMutable.value = BadgeState(
                totalGroupsUnread, notificationUnread,
                RootNavigationType.EXPLORE)
            }

            pages.contains(RootNavigationType.FEED) &&
                totalGroupsUnread != 0 &&
                (mainNavigationUseCase.isHomeDefault() || countryCodeUseCase.isCountrySet()) &&
                pageStateMutable.value.current !is PageState.PageType.Feed -> {
              badgeStateMutable.value = BadgeState(
                totalGroupsUnread, notificationUnread,
                RootNavigationType.FEED)
            }

            else -> {
                badgeStateMutable.value = BadgeState(
                    0, notificationUnread,
                    RootNavigationType.NONE)
            }
        }
    }

    /**
     * A requested tab is honoured only if it is in the available pages. Otherwise this falls
     * through to the default page: Home when it is the default, else the main feed. The Explore
     * and Insights requests may be swapped, depending on which of the two is configured first.
     */
    private fun resolvePageType(rootNavigationType: RootNavigationType): PageState.PageType {
        val resolvedPlacementPosition = saveTabStateUseCase.getCurrentPosition()
        val availablePages = mainNavigationUseCase.getAvailablePages()

        return when {
            rootNavigationType == RootNavigationType.EXPLORE &&
                availablePages.contains(RootNavigationType.EXPLORE) -> {
                if (mainNavigationUseCase.isExploreFirst()) {
                    PageState.PageType.Explore
                } else {
                    PageState.PageType.Insights
                }
            }

            rootNavigationType == RootNavigationType.INSIGHTS &&
                availablePages.contains(RootNavigationType.INSIGHTS) -> {
                if (mainNavigationUseCase.isInsightsFirst()) {
                    PageState.PageType.Insights
                } else {
                    PageState.PageType.Explore
                }
            }

            // When the Groups tab is disabled, a groups request opens the feed filtered to groups
            // instead.
            rootNavigationType == RootNavigationType.GROUPS &&
                availablePages.contains(RootNavigationType.GROUPS) -> if (isGroupsEnabled()) {
                PageState.PageType.Groups
            }else{
                PageState.PageType.Feed(FeedNavigation.GROUPS)
            }

            rootNavigationType == RootNavigationType.FEED &&
                availablePages.contains(RootNavigationType.FEED) ->
                PageState.PageType.Feed(FeedNavigation.MAIN_FEED)

            rootNavigationType == RootNavigationType.HOME &&
                availablePages.contains(RootNavigationType.HOME) -> {
                // Opening Home or Calendar must have the same badge side effects as navigateTo, so
                // each path that lands on them repeats them.
                notificationBadgeUseCase.markHomeOpened()
                PageState.PageType.Home
            }

            rootNavigationType == RootNavigationType.CALENDAR &&
                availablePages.contains(RootNavigationType.CALENDAR) -> {
                notificationBadgeUseCase.markCalendarOpened()
                PageState.PageType.Calendar
            }

            // No explicit target: fall back to the last saved tab
            rootNavigationType == RootNavigationType.NONE -> {
                when {
                    // These strings must match the PageType labels that navigateTo saves. For
                    // example, a saved "groups" resolves back to Groups, or to the groups feed
                    // when Groups is disabled.
                    resolvedPlacementPosition == "home" &&
                        availablePages.contains(RootNavigationType.HOME) -> {
                        notificationBadgeUseCase.markHomeOpened()
                        PageState.PageType.Home
                    }

                    resolvedPlacementPosition == "insights" &&
                        availablePages.contains(RootNavigationType.INSIGHTS) ->
                        PageState.PageType.Insights

                    resolvedPlacementPosition == "explore" &&
                        availablePages.contains(RootNavigationType.EXPLORE) ->
                        PageState.PageType.Explore

                    resolvedPlacementPosition == "calendar" &&
                        availablePages.contains(RootNavigationType.CALENDAR) -> {
                        notificationBadgeUseCase.markCalendarOpened()
                        PageState.PageType.Calendar
                    }

                    resolvedPlacementPosition == "feed" &&
                        availablePages.contains(RootNavigationType.FEED) ->
                        PageState.PageType.Feed(FeedNavigation.MAIN_FEED)

                    resolvedPlacementPosition == "groups" &&
                        availablePages.contains(RootNavigationType.GROUPS) ->if (isGroupsEnabled()) {
                        PageState.PageType.Groups
                    }else{
                        PageState.PageType.Feed(FeedNavigation.GROUPS)
                    }

                    mainNavigationUseCase.isHomeDefault() -> {
                        notificationBadgeUseCase.markHomeOpened()
                        PageState.PageType.Home
                    }

                    else -> PageState.PageType.Feed(FeedNavigation.MAIN_FEED)
                }
            }

            mainNavigationUseCase.isHomeDefault() -> {
                notificationBadgeUseCase.markHomeOpened()
                PageState.PageType.Home
            }

            else -> PageState.PageType.Feed(FeedNavigation.MAIN_FEED)
        }
    }

    /**
     * The tracker is constructed only for its side effect, using the label in lower case. Saving
     * the tab runs asynchronously, so the new current page can be observed before the save has
     * finished.
     */
    fun navigateTo(pageType: PageState.PageType) {
        TapHomeNavigationTabTracker(pageType.label.lowercase())
        trueUserUseCase.onBottomBarTabTapped()
        if (pageType == PageState.PageType.Home) {
            notificationBadgeUseCase.markHomeOpened()
        }else if (pageType == PageState.PageType.Calendar) {
            notificationBadgeUseCase.markCalendarOpened()
        }
        viewModelScope.launch{ saveTabStateUseCase.saveTabState(pageType.label) }
        // The old current page becomes previous, so only one step of history is kept. Navigating
        // to the same page makes previous equal to current.
        pageStateMutable.value = pageStateMutable.value.let {
            PageState(
                current = pageType,
                previous = it.current
            )
        }
    }

    /**
     * The requested type goes through resolvePageType, so the page reached can differ from the
     * request. For example, EXPLORE can land on Insights when Insights is configured first.
     */
    fun navigateToIfAvailable(pageType: RootNavigationType): Boolean {
        val availablePages = getAvailablePages()
        return if (availablePages.contains(pageType)) {
            navigateTo(resolvePageType(pageType))
            true
        } else {
            false
        }
    }

    private fun shouldShowPaywallBanner(): Boolean {
        return !billingClientUseCase.hasPremiumAccess() &&
            countryCodeUseCase.isCountrySet() &&
            remoteConfigUseCase.getPersistentBanner().activated &&
            remoteConfigUseCase.getPaywallConfig() != null
    }
}
