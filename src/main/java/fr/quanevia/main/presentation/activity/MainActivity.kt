package fr.quanevia.main.presentation.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.main.MainViewModel
import app.main.MainViewModel.PageState.PageType
import drawer.MainDrawerListener
import fr.quanevia.R
import fr.quanevia.club.presentation.mygroup.fragment.MyGroupsFragment
import fr.quanevia.explore.presentation.fragment.ExploreFragment
import fr.quanevia.feed.presentation.home.fragment.HomeFeedFragment
import fr.quanevia.explore.presentation.fragment.InsightsFragment
import fr.quanevia.tools.calendar.presentation.CalendarFragment
import fr.quanevia.common.model.RootNavigationType
import fr.quanevia.main.presentation.view.MainBottomNavigationView
import fr.quanevia.main.presentation.view.MainDrawer
import fr.quanevia.settings.presentation.SettingsActivity
import fr.quanevia.utils.DeepLinkRouter
import fr.quanevia.utils.UrlScheme
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import home.HomeFeedListener
import section.StageSection

/**
 * The main screen: the tab pages of [MainViewModel] above [MainBottomNavigationView], and the side
 * [MainDrawer].
 *
 * It is reached with [start] (splash, onboarding, home), [createIntent] (reminder notifications,
 * with the deep link as data) and the `redirect` extra, which names the tab to open
 * ([DeepLinkRouter] restarts this screen with it when [tryNavigateTo] cannot switch in place).
 * A deep link carried as data is routed by [DeepLinkRouter] once the tabs are shown.
 */
class MainActivity : AppCompatActivity(), MainDrawerListener, StageSection, HomeFeedListener {

    companion object {
        /** Extra holding a tab id ("home", "feed", "groups", "explore", "insights", "calendar", ...). */
        const val EXTRA_REDIRECT = "redirect"

        private const val TRACKING_FROM = "main"

        /**
         * Opens the main screen as the only screen of a new task. The data, type, action and
         * extras of [intentFrom] are copied, so a deep link or redirect that reached the caller
         * reaches this screen.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, intentFrom: Intent? = null) {
            val intent = Intent(context, MainActivity::class.java)
            intent.setDataAndType(intentFrom?.data, intentFrom?.type)
            intent.action = intentFrom?.action
            intentFrom?.extras?.let { intent.putExtras(it) }
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }

        /** An intent for this screen that routes [scheme] once shown (for a notification). */
        @JvmStatic
        fun createIntent(context: Context, scheme: UrlScheme?): Intent =
            Intent(context, MainActivity::class.java).apply {
                data = scheme?.uri
            }

        /**
         * Tab ids as DeepLinkRouter and the `redirect` extra name them. "clubs" is the older name of
         * the groups tab. Ids with no tab of their own ("tools", "baby", "pregnancy") give NONE,
         * which opens the saved or default tab.
         */
        internal fun rootNavigationTypeOf(tab: String?): RootNavigationType = when (tab) {
            "home" -> RootNavigationType.HOME
            "feed" -> RootNavigationType.FEED
            "groups", "clubs" -> RootNavigationType.GROUPS
            "explore" -> RootNavigationType.EXPLORE
            "insights" -> RootNavigationType.INSIGHTS
            "calendar" -> RootNavigationType.CALENDAR
            else -> RootNavigationType.NONE
        }
    }

    private val viewModel: MainViewModel by viewModel {
        parametersOf(MainViewModel.PageParams(rootNavigationTypeOf(intent.getStringExtra(EXTRA_REDIRECT))))
    }

    private lateinit var drawerLayout: DrawerLayout
    private lateinit var bottomNavigation: MainBottomNavigationView
    private lateinit var drawer: MainDrawer

    /** The page whose fragment is in the container, so the same page is not replaced again. */
    private var shownPage: PageType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        drawerLayout = findViewById(R.id.mainDrawerLayout)
        bottomNavigation = findViewById(R.id.mainBottomNavigation)
        drawer = findViewById(R.id.mainDrawer)
        drawer.setListener(this)

        bottomNavigation.populateMenu(viewModel.getAvailablePages())
        bottomNavigation.setOnItemSelectedListener { item -> onTabSelected(item) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
                    // Back goes to the default tab first, and leaves the app from there.
                    viewModel.resetToDefaultPage() -> Unit
                    else -> finish()
                }
            }
        })

        observeViewModel()
        routeDeepLink()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.getStringExtra(EXTRA_REDIRECT)?.let { tryNavigateTo(it) }
        routeDeepLink()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshNotificationBadges()
        drawer.refresh()
    }

    /**
     * Switches to the tab named [tab] in place. False when this screen has no such tab (then
     * DeepLinkRouter restarts the screen with a redirect).
     */
    fun tryNavigateTo(tab: String): Boolean {
        val type = rootNavigationTypeOf(tab)
        if (type == RootNavigationType.NONE) return false
        return viewModel.navigateToIfAvailable(type)
    }

    fun openDrawer() {
        drawer.scrollToTop()
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /** The home header's profile icon opens the drawer. */
    override fun onProfileClick() = openDrawer()

    /** The feed header's profile picture opens the drawer too. */
    override fun openHeader() = openDrawer()

    /** The home tab of the bottom bar follows the stage page the home shows. */
    override fun onStageChanged(title: String, icon: Int) = bottomNavigation.setHomeTitleAndIcon(title, icon)

    private fun onTabSelected(item: MenuItem): Boolean {
        val type = when (item.itemId) {
            R.id.homeTab -> RootNavigationType.HOME
            R.id.feedTab -> RootNavigationType.FEED
            R.id.groupsTab -> RootNavigationType.GROUPS
            R.id.exploreTab -> RootNavigationType.EXPLORE
            R.id.insightsTab -> RootNavigationType.INSIGHTS
            R.id.calendarTab -> RootNavigationType.CALENDAR
            else -> return false
        }
        return viewModel.navigateToIfAvailable(type)
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.getPageStateFlow().collect { showPage(it.current) } }
                launch { viewModel.getBadgeStateFlow().collect { showBadge(it) } }
            }
        }
    }

    private fun showPage(page: PageType) {
        when (page) {
            PageType.Home -> bottomNavigation.checkHomeTab()
            is PageType.Feed -> bottomNavigation.checkFeedTab()
            PageType.Groups -> bottomNavigation.checkGroupsTab()
            PageType.Explore -> bottomNavigation.checkExploreTab()
            PageType.Insights -> bottomNavigation.checkInsightsTab()
            PageType.Calendar -> bottomNavigation.checkCalendarTab()
        }
        if (page == shownPage) return
        shownPage = page
        val fragment = createTabFragment(page) ?: return
        supportFragmentManager.beginTransaction()
            .replace(R.id.mainFragmentContainer, fragment, page.label)
            .commitAllowingStateLoss()
    }

    /** The fragment of each tab page. */
    private fun createTabFragment(page: PageType): Fragment? = when (page) {
        PageType.Home -> fr.quanevia.home.common.HomeFragment.newInstance(false)
        is PageType.Feed -> HomeFeedFragment.newInstance()
        PageType.Groups -> MyGroupsFragment.newInstance()
        PageType.Explore -> ExploreFragment.newInstance(isFullScreen = false)
        PageType.Insights -> InsightsFragment.newInstance(isFullScreen = false)
        PageType.Calendar -> CalendarFragment.newInstance(null, true)
    }

    private fun showBadge(state: MainViewModel.BadgeState) {
        bottomNavigation.hideAllBadges()
        when (state.pageToShowBadge) {
            RootNavigationType.HOME -> bottomNavigation.showHomeBadge()
            RootNavigationType.GROUPS -> bottomNavigation.showGroupsBadge()
            RootNavigationType.FEED -> bottomNavigation.showFeedBadge()
            RootNavigationType.EXPLORE -> bottomNavigation.showExploreBadge()
            RootNavigationType.CALENDAR -> bottomNavigation.showCalendarBadge()
            else -> Unit
        }
    }

    /** Routes the deep link the intent carries as data, once; the data is then cleared. */
    private fun routeDeepLink() {
        val uri: Uri = intent.data ?: return
        intent.data = null
        DeepLinkRouter.route(this, uri, TRACKING_FROM, TRACKING_FROM)
    }

    override fun onUserClicked() = routeFromDrawer("quanevia://my_profile")

    override fun onSearchClicked() = routeFromDrawer("quanevia://search")

    override fun onSettingsClicked() {
        drawerLayout.closeDrawer(GravityCompat.START)
        SettingsActivity.start(this)
    }

    // Invitation and help open screens that are not in the tree; the drawer closes.
    override fun onInviteClicked() = drawerLayout.closeDrawer(GravityCompat.START)

    override fun onHelpClicked() = drawerLayout.closeDrawer(GravityCompat.START)

    private fun routeFromDrawer(link: String) {
        drawerLayout.closeDrawer(GravityCompat.START)
        DeepLinkRouter.route(this, Uri.parse(link), TRACKING_FROM, "drawer")
    }
}
