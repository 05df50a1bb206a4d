/*
 * Shows a recommendation list with a Compose search header above it, and turns each list
 * interaction into a view-model call or a new activity. On attach, the fragment finds its close
 * listener on the host activity or the parent fragment. onCreateView inflates the binding, and
 * onViewCreated then attaches the adapter, draws the header and starts collecting view-model flows
 * while the fragment is at least STARTED. The nullable binding is shared by every view access and
 * is cleared in onDestroy. The full-screen flag passed to newInstance decides the header's left
 * icon and what tapping it does.
 */
package fr.quanevia.explore.presentation.fragment

import explore.adapter.ExploreRecommendationAdapter
import app.ads.RewardedAdsNavigator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.binding2.ComposeListBinding
import app.designsystem.AppTheme
import app.discovery.RecommendedViewModel
import extensions.collector
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import fr.quanevia.common.data.model.response.User
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.feed.presentation.topic.activity.FeedTopicActivity
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.models.Club
import fr.quanevia.models.items.Topic
import fr.quanevia.search.presentation.SearchActivity
import app.notification.badge2.NotificationBadgeViewModel
import app.ui.molecules.SearchHeader
import app.network.ConnectivityListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import carousel.CarouselTool
import ui.getProfilePic
import app.view.applySystemBarColors
import app.view.isDarkTheme

/**
 * Fragment to explore and interact with the community.
 */
class ExploreFragment : Fragment(), ExploreRecommendationAdapter.Listener, ConnectivityListener {
    private var binding: ComposeListBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroy clears the binding, so
     * the public entry points check isAdded or binding before reaching it.
     */
    private fun getBinding() = binding!!

    /**
     * Assigned in onAttach only when the host activity or the parent fragment implements the
     * interface; otherwise it stays null and close requests from the header are dropped.
     */
    private var listener: ExploreFragmentListener? = null

    private val exploreViewModel: RecommendedViewModel by viewModel()
    /**
     * Scoped to the host activity, so the badge flow comes from a view model instance shared with
     * other fragments of that activity.
     */
    private val clubViewModel: NotificationBadgeViewModel by activityViewModel()
    private val analytics: RewardedAdsNavigator by inject()

    /**
     * Built with the fragment as its listener, so item callbacks arrive in the override methods
     * below.
     */
    private val adapter = ExploreRecommendationAdapter(this)

    private val headerSearchCompose: ComposeView
        get() = getBinding().composeView

    private fun displaySearchHeader() {
        headerSearchCompose.setContent {
            // Shows 0 until the badge flow first emits, and collection pauses while the lifecycle
            // is below STARTED.
            val unreadCount by clubViewModel.getActivityBadgeFlow().collectAsStateWithLifecycle(initialValue = 0)
            val user = exploreViewModel.user
            AppTheme {
                SearchHeader(
                    leftIcon = if (requireArguments().getBoolean(EXTRA_IS_FULL_SCREEN)) {
                        DrawableIds.default_avatar
                    } else {
                        requireContext().getProfilePic(user?.picture, user?.uid) ?: ""
                    },
                    onLeftIconClicked = {
                        if (requireArguments().getBoolean(EXTRA_IS_FULL_SCREEN)) {
                            activity?.finish()
                        } else {
                            listener?.onCloseRequested()
                        }
                    },
                    search = "",
                    hint = getString(ResourceIds.people__search_hint),
                    showNotification = true,
                    onSearchClicked = { SearchActivity.start(requireActivity()) },
                    notificationCount = unreadCount,
                    onNotificationClicked = { activity?.let { InboxActivity.launch(it) } })
            }
        }
    }

    private fun initAdapter() {
        getBinding().list.adapter = adapter
        // Both steps read the binding, so they must run after onCreateView; onViewCreated is where
        // that holds.
        displaySearchHeader()
    }

    private fun observeViewModels() {
        // Collected only while STARTED; each emission's lastClubId and subscribe flag are passed
        // back into setClubFollowed.
        exploreViewModel.locale.collector(this, Lifecycle.State.STARTED) {
            exploreViewModel.setClubFollowed(it.lastClubId, it.subscribe)
        }

        // Each emitted list replaces the adapter's whole contents.
        exploreViewModel.recommendations.collector(this, Lifecycle.State.STARTED) {
            adapter.setItems(it)
        }
    }

    /**
     * Applies system bar styling (e.g. status bar and navigation bar colors) based on the current theme.
     */
    private fun applyStatusBarStyle() {
        // Does nothing when the fragment is detached and has no window.
        val window = activity?.window ?: return
        window.applySystemBarColors(
            statusBarColor = ColorResources.statusBar,
            navigationBarColor = ColorResources.navigationBar,
            isLight = context?.isDarkTheme()?.not() ?: false
        )
    }

    override fun onJoinClicked(clubId: String, clubTitle: String?) {
        exploreViewModel.leaveClub(clubId)
    }

    override fun onTopicClicked(topic: Topic) {
        activity?.let { FeedTopicActivity.start(it, topic, "explore", "recommended topics") }
    }

    override fun onClubClicked(club: Club) {
        exploreViewModel.updateClub(club)
        GroupActivity.startWithClub(requireActivity(), club, "explore", false)
    }

    override fun onRetry() {
        activity?.let { BrowseClubActivity.start(it) }
    }

    override fun onFavoriteChanged(clubId: String, isFavorite: Boolean) {
        activity?.let { GroupActivity.startWithClubId(it, clubId, "explore", isFavorite) }
    }

    override fun onNotificationChanged(clubId: String, clubTitle: String?, isNewsletter: Boolean) {
        exploreViewModel.joinClub(clubId, clubTitle, "explore", isNewsletter)
    }

    override fun onToolClicked(tool: CarouselTool) {
        activity?.let { analytics.handleDeeplink(it, tool.deeplink, "explore") }
    }

    /**
     * Scrolls the list back to the very top (first adapter item).
     */
    fun scrollToTop() {
        // Skipped when not attached, since getBinding would otherwise be reached with no view.
        if (isAdded) getBinding().list.scrollToPosition(0)
    }

    fun refresh() {
        if (isAdded) exploreViewModel.refresh()
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // Connectivity callbacks can arrive when no view exists, before inflation or after
        // onDestroy.
        if (binding == null) return

        if (isConnected) {
            applyStatusBarStyle()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so it wins when both it and the parent fragment implement
        // the listener.
        when {
            // 1️⃣ Host activity directly implements the listener
            activity is ExploreFragmentListener -> {
                listener = activity as ExploreFragmentListener
            }

            // 2️⃣ Parent is a Fragment implementing the listener
            parentFragment is ExploreFragmentListener -> {
                listener = parentFragment as ExploreFragmentListener

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // container is forced non-null, so inflating without a parent view group throws here.
        binding = ComposeListBinding.inflate(inflater, container!!, false)
        return getBinding().root
    }

    override fun onDestroy() {
        // The binding is released only here, so it stays set until the fragment itself is
        // destroyed.
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        observeViewModels()
    }

    companion object {
        private const val EXTRA_IS_FULL_SCREEN = "isFullScreen"

        /**
         * With the default of false the fragment runs in embedded mode, with a profile-picture
         * icon and listener-driven close.
         */
        fun newInstance(
            isFullScreen: Boolean = false
        ) = ExploreFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_IS_FULL_SCREEN, isFullScreen)
            }
        }
    }
}
