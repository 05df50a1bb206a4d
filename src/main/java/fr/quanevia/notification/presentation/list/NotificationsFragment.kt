/*
 * Shows the user's notifications in a swipe-to-refresh, paginated list and reacts to one-shot
 * events from the list view model. Each time the view is created, the binding and the
 * visible-items tracker are built, then three flows are collected while the view is started. List
 * state replaces the adapter contents. Events route deep links, offer a jump to new items or open
 * the demands screen. Each notification count emission triggers a check or a reload. Views are
 * reached through requireBinding, which throws once the binding is null.
 */
package fr.quanevia.notification.presentation.list

import adapter.NotificationAdapter
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import count.NotificationCountViewModel
import app.binding2.RefreshableListBinding
import extensions.collectOn
import app.extensions.getPluralString
import fr.quanevia.R
import fr.quanevia.listeners.PaginationScrollListener
import fr.quanevia.notification.presentation.demand.activity.DemandsActivity
import fr.quanevia.utils.DeepLinkRouter
import ui.loadProfilePic
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.widget.ErrorPopupWindow
import tabs.TabPage
import notification.list.VisibleItemsTracker
import app.view.NotificationSettings
import app.view.isDarkTheme
import app.view.applySystemBarColors

/**
 * Fragment with recyclerView populated with notifications
 */
class NotificationsFragment : Fragment(), NotificationAdapter.Listener, TabPage {

    /**
     * Built when the fragment is constructed, with this fragment as listener, so item clicks
     * arrive in onNotificationClicked.
     */
    private val adapter = NotificationAdapter(this)

    /**
     * Created in onCreateView; before that it is null and the safe call in onConnectivityChanged
     * skips it.
     */
    private var presenter: VisibleItemsTracker? = null
    private var binding: RefreshableListBinding? = null

    /**
     * Throws a NullPointerException before onCreateView runs or after onDestroy clears the
     * binding, and so do the two view getters below.
     */
    private val requireBinding get() = binding!!

    private val notificationsViewModel by viewModel<NotificationListViewModel>()

    private val countViewModel by viewModel<NotificationCountViewModel>()

    private val notificationsList get() = requireBinding.recyclerView
    private val swipeContainer get() = requireBinding.refreshLayout
    private val viewModel: NotificationListViewModel get() = notificationsViewModel

    private fun setupView() {
        // The header appears only when the arguments hold showHeader set to true; missing
        // arguments or a missing key hide it.
        if (arguments?.getBoolean("showHeader") == true) {
            requireBinding.headerTitle.visibility = View.VISIBLE
            requireBinding.headerTitle.title.setText(R.string.carnet_de_liaison)
            bindUserAvatar()
            // Clicks on the avatar are consumed without any action
            requireBinding.headerTitle.iconStart.setOnClickListener { }
        } else {
            requireBinding.headerTitle.visibility = View.GONE
        }
        notificationsList.adapter = adapter
        swipeContainer.apply {
            setOnRefreshListener(::onRefresh)
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.primary))
        }
        // Reaching the end of the list asks for the next page; reaching the top does nothing.
        notificationsList.endsReachedListener = object : PaginationScrollListener.LoadMoreListener {
            override fun onScrolledToTop() {}
            override fun onLoadMore() {
                viewModel.loadNextPage()
            }
        }
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    private fun observeFlows() {
        viewModel.state.collectOn(viewLifecycleOwner, androidx.lifecycle.Lifecycle.State.STARTED) { uiState ->
            swipeContainer.isRefreshing = false
            // Each state emission replaces the whole adapter list, and the refresh spinner is
            // stopped on every state and every event.
            adapter.setNotifications(uiState.items)
        }
        viewModel.events.collectOn(viewLifecycleOwner, androidx.lifecycle.Lifecycle.State.STARTED) { uiEvent ->
            swipeContainer.isRefreshing = false
            when (uiEvent) {
                NotificationListViewModel.Event.Idle -> Unit
                is NotificationListViewModel.Event.LaunchNotification -> {
                    val notification = uiEvent.notification
                    // A review prompt is requested only for these two notification types, before
                    // the deep link is routed.
                    if (notification.type == "new_follower" || notification.type == "comment_post") {
                        NotificationSettings.requestReview(
                            requireActivity(),
                            NotificationSettings.ReviewReason.HAPPY_MOMENT
                        )
                    }
                    // A null deeplink becomes an empty string before it is parsed into a Uri.
                    DeepLinkRouter.route(
                        activity as AppCompatActivity,
                        notification.deeplink.orEmpty().toUri(),
                        "in app notif",
                        "in app notif"
                    )
                    notification.clicked = true
                }
                is NotificationListViewModel.Event.NewNotification -> {
                    // The scroll offset picks one of three outcomes. At a density of 3 the
                    // threshold is 300px: an offset of 450 shows the popup, 120 scrolls smoothly
                    // to the top, and 0 does neither.
                    when {
                        notificationsList.computeVerticalScrollOffset() == 0 -> {
                            // already at the top, the event stays pending
                            return@collectOn
                        }
                        // The 100dp threshold is converted to pixels with the system display
                        // metrics, so the comparison with the scroll offset is in pixels on any density.
                        notificationsList.computeVerticalScrollOffset() > TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            100F,
                            Resources.getSystem().displayMetrics
                        ).toInt() -> {
                            // This branch is the only NewNotification case that falls through to
                            // clearEvent; tapping the popup dismisses it and scrolls to the first
                            // item.
                            val errorPopup = ErrorPopupWindow(
                                requireBinding.root,
                                requireBinding.root.resources.getPluralString(
                                    R.plurals.new_notifications,
                                    uiEvent.count
                                )
                            )
                            errorPopup.setOnErrorClickListener {
                                errorPopup.dismiss()
                                notificationsList.smoothScrollToPosition(0)
                            }
                        }
                        else -> {
                            // Returning here skips clearEvent, so this event is not cleared.
                            notificationsList.smoothScrollToPosition(0)
                            return@collectOn
                        }
                    }
                }
                NotificationListViewModel.Event.LaunchPendingDemands -> {
                    DemandsActivity.launch(requireActivity())
                }
            }
            // Idle is never cleared; every other event that reaches this line is cleared after it
            // has been handled.
            if (uiEvent !is NotificationListViewModel.Event.Idle) {
                viewModel.clearEvent()
            }
        }

        // The emitted count value is ignored; any emission only triggers refreshIfVisible.
        countViewModel.notificationCount.collectOn(viewLifecycleOwner, androidx.lifecycle.Lifecycle.State.STARTED) {
            refreshIfVisible()
        }
        // Starts a load on every view creation, after the collectors are in place.
        viewModel.loadNotifications()
    }

    private fun bindUserAvatar() {
        // Without a user the avatar is left as it is.
        val user = viewModel.getUser() ?: return
        requireBinding.headerTitle.iconStart.loadProfilePic(user.picture, user.uid)
    }

    /**
     * A detached fragment does nothing. A visible one only checks for new items, and an attached
     * but hidden one reloads the whole list.
     */
    fun refreshIfVisible() {
        if (isAdded) {
            if (isVisible) {
                viewModel.checkForNewNotifications()
            } else {
                viewModel.loadNotifications()
            }
        }
    }

    /**
     * The view model and the status bar are updated only on reconnection while attached, but the
     * tracker is enabled or disabled on every change.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        if (connected && isAdded) {
            viewModel.onScreenShown()
            applyStatusBarStyle()
        }
        presenter?.setEnabled(connected)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity
        parentFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RefreshableListBinding.inflate(inflater, container, false)
        // Must follow the inflate, because notificationsList reads the binding.
        presenter = VisibleItemsTracker(notificationsList, this)
        // Flows are collected with the view lifecycle, so they are set up once per
        // view creation and start loading immediately.
        observeFlows()
        setupView()
        return requireBinding.root
    }

    override fun onDestroy() {
        // After this, any requireBinding access throws.
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told the screen is shown on every resume.
        viewModel.onScreenShown()
    }

    private fun applyStatusBarStyle() {
        // The last flag is true only with a context in a non-dark theme; with no context it is
        // false.
        activity?.window?.applySystemBarColors(
            R.color.grey_toolbar,
            R.color.textSecondary,
            context?.isDarkTheme()?.not() ?: false
        )
    }

    /**
     * A reload request loads the list again through the view model.
     */
    override fun onReloadRequested() {
        viewModel.loadNotifications()
    }

    /**
     * Forwards the adapter's click with only the notification id; the view model answers with a
     * LaunchNotification event.
     */
    override fun onNotificationClicked(notificationId: String) {
        viewModel.onNotificationClicked(notificationId)
    }

    /**
     * Tapping the already selected tab is passed to the view model.
     */
    override fun onReselected() {
        viewModel.onTabReselected()
    }

    /**
     * The companion object is empty.
     */
    companion object
}
