/*
 * Shows a video feed fragment topped by a Compose search header. The view binding is created in
 * onCreateView, and the header content is set once the view exists. The header takes its unread
 * badge count from an activity-scoped view model and its avatar from the feed view model's user.
 * The "isFullScreen" argument turns the avatar into a back icon that finishes the activity, and it
 * also hides the notification bell. Connectivity callbacks set the visibility hint and restyle the
 * system bars.
 */
package fr.quanevia.explore.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding2.VideoFeedBinding
import app.designsystem.AppTheme
import app.discovery.InsightsViewModel
import app.notification.badge2.NotificationBadgeViewModel
import app.network.ConnectivityListener
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.ui.molecules.SearchHeader
import app.view.applySystemBarColors
import app.view.isDarkTheme
import fr.quanevia.content.presentation.fragment.ContentFragment
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.search.presentation.SearchActivity
import fr.quanevia.views.EndlessVideoRecyclerView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.getProfilePic

class InsightsFragment : ContentFragment(), ConnectivityListener {

    companion object Factory {
        /**
         * The flag is stored under the "isFullScreen" key that initView reads through
         * requireArguments, so an instance made without this factory has no arguments and fails
         * when the header composes.
         */
        fun newInstance(isFullScreen: Boolean = false) = InsightsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isFullScreen", isFullScreen)
            }
        }
    }

    private var binding: VideoFeedBinding? = null
    /**
     * Throws before onCreateView and after onDestroy, and recyclerView, swipeRefreshLayout and
     * headerComposeView all resolve through it.
     */
    private val requireBinding get() = binding!!

    override val recyclerView: EndlessVideoRecyclerView get() = requireBinding.videoList
    override val swipeRefreshLayout: SwipeRefreshLayout get() = requireBinding.refreshLayout

    private var listener: InsightsFragmentListener? = null
    /**
     * Activity-scoped, so this instance is shared with anything else that requests it from the
     * same activity.
     */
    private val pageViewModel: NotificationBadgeViewModel by activityViewModel()
    private val insightViewModel: InsightsViewModel by viewModel()
    override val viewModel: InsightsViewModel get() = insightViewModel

    private val headerComposeView: ComposeView get() = requireBinding.composeView

    private fun initView() {
        headerComposeView.setContent {
            // Shows 0 until the badge flow emits, and collection follows the view lifecycle.
            val unreadCount by pageViewModel.getActivityBadgeFlow()
                .collectAsStateWithLifecycle(initialValue = 0)

            val user = viewModel.user
            AppTheme {
                // In full screen the avatar slot shows an icon that closes the screen
                val avatar = if (requireArguments().getBoolean("isFullScreen")) {
                    DrawableIds.backIcon as Any
                } else {
                    // Falls back to an empty string when getProfilePic returns null, so leftIcon
                    // is never null.
                    requireContext().getProfilePic(user?.picture, user?.uid) ?: ""
                }
                SearchHeader(
                    leftIcon = avatar,
                    onLeftIconClicked = {
                        if (requireArguments().getBoolean("isFullScreen")) {
                            activity?.finish()
                        } else {
                            // When onAttach found no listener, this click does nothing.
                            listener?.onBackRequested()
                        }
                    },
                    search = "",
                    hint = getString(ResourceIds.searchHint),
                    showNotification = !requireArguments().getBoolean("isFullScreen"),
                    onSearchClicked = {
                        SearchActivity.start(requireActivity(), "")
                    },
                    notificationCount = unreadCount,
                    onNotificationClicked = {
                        activity?.let { InboxActivity.launch(it) }
                    }
                )
            }
        }
    }

    private fun updateStatusBarStyle() {
        // Does nothing when the fragment is not attached to an activity.
        val window = activity?.window ?: return
        window.applySystemBarColors(
            statusBarColor = ColorResources.statusBar,
            navigationBarColor = ColorResources.navigationBar,
            isLight = context?.let { !it.isDarkTheme() } ?: false,
        )
    }

    override fun onConnectivityChanged(isConnected: Boolean) {
        // Ignores changes that arrive while there is no binding.
        if (binding == null) return
        // The visibility hint follows the connection state: connected sets it true, disconnected
        // sets it false.
        userVisibleHint = isConnected
        if (isConnected) {
            updateStatusBarStyle()
        }
    }

    override fun scrollToTop() {
        // Needed because recyclerView goes through requireBinding, which would throw on a detached
        // fragment.
        if (!isAdded) return
        recyclerView.scrollToPosition(0)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked before the parent fragment, and if neither implements the
        // interface, the previous value is kept.
        listener = when {
            activity is InsightsFragmentListener -> activity as InsightsFragmentListener
            parentFragment is InsightsFragmentListener -> parentFragment as InsightsFragmentListener
            else -> listener
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = VideoFeedBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        // After this, requireBinding throws and onConnectivityChanged returns early.
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the binding, which headerComposeView needs.
        initView()
    }

}
