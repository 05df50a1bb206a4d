/*
 * Shows a Compose screen of the user's groups and of groups they can join, which the fragment
 * hosts inside a ComposeView. GroupsListViewModel supplies the screen state and the selected tab,
 * and NotificationBadgeViewModel, shared at activity scope, supplies the unread badge count. The
 * click callbacks either open other activities or call view-model loaders and actions, whose
 * results come back through the same state flow. Profile clicks go to a host listener, which is
 * set in onAttach and cleared in onDetach. Two boolean arguments from newInstance choose whether
 * the header shows and whether the screen acts as a standalone full-screen page.
 */
package fr.quanevia.club.presentation.mygroup.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.notification.badge2.NotificationBadgeViewModel
import app.mygroup.view.BrowseGroupsTabView
import app.mygroup.view.MyGroupsTabView
import app.mygroup.view.MyGroupsTabListView
import app.network.ConnectivityListener
import app.designsystem.AppTheme
import fr.quanevia.club.presentation.browse.BrowseClubActivity
import fr.quanevia.feed.presentation.club.ui.GroupActivity
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.search.presentation.SearchActivity
import fr.quanevia.tutorial.presentation.fragment.TutorialGroupPresentationBottomDialog
import app.groups.GroupCategory
import listener.MyGroupsFragmentListener
import app.ui.molecules.SearchHeader
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.view.applySystemBarColors
import app.view.isDarkTheme
import ui.getProfilePic
import groups.presentation.GroupsListViewModel

/**
 * Gets connectivity changes through ConnectivityListener, and only a connected value leads to any
 * work.
 */
class MyGroupsFragment : Fragment(), ConnectivityListener {
    /**
     * Stays null when neither the host activity nor the parent fragment implements the interface,
     * and then profile clicks do nothing.
     */
    private var listener: MyGroupsFragmentListener? = null

    /**
     * The Koin viewModel() delegate scopes this to the fragment, while activityViewModel() below
     * gives back the instance held by the host activity.
     */
    private val myGroupViewModel: GroupsListViewModel by viewModel()
    private val groupsViewModel: NotificationBadgeViewModel by activityViewModel()

    /**
     * The JvmName annotations give these wrapper functions JVM names that cannot clash with the
     * getter names generated for the delegated properties.
     */
    @JvmName("groupsViewModelOf") private fun getGroupsViewModel() = groupsViewModel
    @JvmName("myGroupViewModelOf") private fun getMyGroupViewModel() = myGroupViewModel

    /**
     * The host activity wins over the parent fragment when both implement the listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity is MyGroupsFragmentListener) {
            listener = activity as MyGroupsFragmentListener
        } else {
            val parentFragment = parentFragment
            if (parentFragment is MyGroupsFragmentListener) {
                listener = parentFragment
            }
        }
    }

    /**
     * Drops the host reference so the detached fragment no longer holds it.
     */
    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Bundle.getBoolean gives false for a missing key, and the elvis operator covers a
                // missing bundle, so both modes default to off.
                val fullScreenMode: Boolean = arguments?.getBoolean("fullScreenMode") ?: false
                val withoutHeader = arguments?.getBoolean("WithoutHeader") ?: false
                // Collection pauses while the lifecycle is below STARTED, and each new state
                // recomposes the screen.
                val state by getMyGroupViewModel().state.collectAsStateWithLifecycle()
                // remember reads the current user only once, when this composition first runs, so
                // a later change to the user does not update the header picture.
                val user = remember { mutableStateOf(getMyGroupViewModel().currentUser()) }
                // Shows 0 until the badge flow emits its first value.
                val numberOfUnreadGroups by getGroupsViewModel().getActivityBadgeFlow().collectAsStateWithLifecycle(0)
                AppTheme {
                    Box(modifier = Modifier) {
                        Column {
                            // Leaving out the header also hides the tab strip, so the see-all
                            // action below opens a separate activity instead of switching tabs.
                            if (!withoutHeader) {
                                // Full-screen mode shows a 26dp logo whose click finishes the host
                                // activity, and it hides notifications. Otherwise it shows a 36dp
                                // profile picture, with an empty string when none resolves, and
                                // the click goes to the listener.
                                SearchHeader(
                                    leftIcon = if (fullScreenMode) DrawableIds.ic_logo_header_1
                                    else requireContext().getProfilePic(user.value?.picture, user.value?.uid) ?: "",
                                    leftIconSize = if (fullScreenMode) 26.dp else 36.dp,
                                    onLeftIconClicked = {
                                        if (fullScreenMode) {
                                            activity?.finish()
                                        } else {
                                            listener?.onProfileClicked()
                                        }
                                    },
                                    search = "",
                                    hint = getString(ResourceIds.search_games),
                                    showNotification = !fullScreenMode,
                                    onSearchClicked = { SearchActivity.start(requireActivity()) },
                                    notificationCount = numberOfUnreadGroups,
                                    onNotificationClicked = {
                                        activity?.let { hostActivity -> InboxActivity.launch(hostActivity) }
                                    },
                                    )
                                Spacer(Modifier.height(20.dp))
                                // Picking a tab only tells the view model, and the new tab reaches
                                // this screen through the state collected above.
                                MyGroupsTabListView(
                                    selectedTab = state.selectedTab,
                                    onTabSelected = { tab -> getMyGroupViewModel().selectTab(tab) },
                                )
                            }
                            // Any category other than MyGroup falls through to the browse view.
                            if (state.selectedTab == GroupCategory.MyGroup) {
                                // When one of the user's groups is clicked, its unread marker is
                                // reset before GroupActivity opens with wasRecommended false.
                                // Recommended groups open by uuid and pass their own
                                // wasRecommended flag.
                                MyGroupsTabView(
                                    recommendedGroups = state.recommendedGroups,
                                    recommendedGroupsError = state.errorRecommendedGroups,
                                    myGroups = state.myGroups,
                                    myGroupsError = state.errorMyGroups,
                                    shouldScrollToTop = state.needScrollToTop,
                                    useTitles = false,
                                    seeAllClicked = {
                                        if (withoutHeader) {
                                            // Without a header there is no tab strip to return to,
                                            // so the browse screen opens as its own activity.
                                            activity?.let { hostActivity -> BrowseClubActivity.start(hostActivity) }
                                        } else {
                                            getMyGroupViewModel().selectTab(GroupCategory.Recommended)
                                        }
                                    },
                                    onMyGroupClicked = {
                                        getMyGroupViewModel().resetClubUnread(it)
                                        GroupActivity.startWithClub(
                                            requireActivity(), club = it, from = "groups list",
                                            wasRecommended = false
                                        )
                                    },
                                    onRecommendedGroupClicked = {
                                        GroupActivity.startWithClubId(
                                            requireActivity(),
                                            clubId = it.uuid,
                                            from = "groups list",
                                            wasRecommended = it.wasRecommended
                                        )
                                    },
                                    onRecommendedGroupJoinClicked = {
                                        getMyGroupViewModel().onClubJoinClicked(it)
                                    },
                                    onMyGroupRetryClicked = { getMyGroupViewModel().loadMyClubs() },
                                    onRecommendedGroupRetryClicked = { getMyGroupViewModel().loadRecommendedGroups() },
                                    onScrollToTop = { getMyGroupViewModel().clearScrollFlag() },
                                )
                            } else {
                                // Joinable groups always open with wasRecommended true. Its retry
                                // reloads through loadRecommendedGroups, the same loader the
                                // recommended list uses.
                                BrowseGroupsTabView(
                                    browseGroupsError = state.errorBrowseGroups,
                                    joinableGroups = state.browseGroups,
                                    isLoadingBrowseGroups = state.isLoadingBrowseGroups,
                                    onJoinableGroupClicked = {
                                        GroupActivity.startWithClubId(
                                            requireActivity(),
                                            clubId = it.id,
                                            from = "groups list",
                                            wasRecommended = true,
                                        )
                                    },
                                    onJoinableGroupJoinClicked = {
                                        getMyGroupViewModel().onGroupJoinClicked(it)
                                    },
                                    onBrowseGroupsRetry = {getMyGroupViewModel().loadRecommendedGroups()},
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A false value is ignored and leaves the bars and the tutorial as they are.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if (connected) {
            setStatusBarStyle()
            // The tutorial is shown only when the view model reports one, but dismissTutorial runs
            // on every reconnect, whether or not it was shown.
            if (getMyGroupViewModel().hasTutorial()) TutorialGroupPresentationBottomDialog.show(childFragmentManager)
            getMyGroupViewModel().dismissTutorial()
        }
    }

    /**
     * The third argument is true only for a light theme, and a null context makes the comparison
     * null == false, so it becomes false.
     */
    private fun setStatusBarStyle() {
        activity?.window?.let {
            it.applySystemBarColors(
                ColorResources.status_bar, ColorResources.navigation_bar, context?.isDarkTheme() == false,
            )
        }
    }

    /**
     * Call this in order to reload the fragment data and refresh UI
     */
    fun reload() {
        // Does nothing when the fragment is not added to an activity.
        if (isAdded) getMyGroupViewModel().loadMyClubs()
    }

    companion object {

        /**
         * Create new instance of [fr.quanevia.club.presentation.mygroup.fragment.MyGroupsFragment]
         * @param withoutHeader to show or hide header view
         * @param fullScreenMode to show or hide full screen view
         * @return new instance of [fr.quanevia.club.presentation.mygroup.fragment.MyGroupsFragment]
         */
        fun newInstance(withoutHeader: Boolean = false, fullScreenMode: Boolean = false): MyGroupsFragment {
            // These keys must match those read in onCreateView exactly, including the capital W in
            // "WithoutHeader", or the mode silently defaults to false.
            return MyGroupsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("WithoutHeader", withoutHeader)
                    putBoolean("fullScreenMode", fullScreenMode)
                }
            }
        }
    }
}
