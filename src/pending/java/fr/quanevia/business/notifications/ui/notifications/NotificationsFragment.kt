/*
 * Shows the user's notifications in a pull-to-refresh list backed by a Koin-injected
 * NotificationsViewModel. onCreateView inflates the binding, attaches a
 * NotificationsImpressionsReader to the list, starts collecting the view model's state and
 * one-shot actions, then wires the adapter, refresh and paging. Each state emission stops the
 * refresh spinner and replaces the adapter's list. Each action opens a screen or reacts to newly
 * arrived notifications, and every non-Idle action that reaches the end of the handler is
 * acknowledged. Tab and visibility callbacks are forwarded to the view model and to the
 * impressions reader.
 */
package fr.quanevia.business.notifications.ui.notifications

import adapters.NotificationAdapter
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import databinding.NotificationsBinding
import extensions.collectOnStarted
import extensions.pluralString
import fr.quanevia.R
import fr.quanevia.business.messaging.ui.conversation.ConversationActivity
import fr.quanevia.listeners.FeedListeners
import fr.quanevia.notification.presentation.activity.DemandsActivity
import navigation.Deeplinks
import org.koin.androidx.viewmodel.ext.android.viewModel
import popups.NotificationDialog
import statusbar.StatusBarUtils
import tabs.TabPage
import viewmodels.NotificationsViewModel

class NotificationsFragment : Fragment(), NotificationAdapter.Listener, TabPage {
    private var binding: NotificationsBinding? = null
    /**
     * Non-null access to the binding; it throws if used after onDestroy has cleared the binding.
     */
    private val requireBinding get() = binding!!
    private val recyclerView get() = requireBinding.notificationsNotifications
    private val swipeContainer get() = requireBinding.notificationsSwipeContainer
    /**
     * Created in onCreateView. It gets told when the tab becomes visible or hidden, so impressions
     * start and end at the right times.
     */
    private var impressionsReader: NotificationsImpressionsReader? = null

    /**
     * Created once per fragment, so it outlives each view. This fragment is its listener for taps.
     */
    private val adapter = NotificationAdapter(this)
    private val viewModel: NotificationsViewModel by viewModel()

    private fun setupRecyclerView() {
        recyclerView.adapter = adapter

        with(swipeContainer) {
            // A swipe asks the view model to refresh. The spinner is cleared when the next state
            // or action is collected.
            setOnRefreshListener {
                this@NotificationsFragment.viewModel.refresh()
            }
            setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.quanevia_red
                )
            )
        }

        // Reaching the bottom of the list requests the next page. Reaching the top does nothing.
        recyclerView.setEndsReachedListener(object : FeedListeners.FeedInteractions {
            override fun onBottomReached() {
                viewModel.loadMore()
            }

            override fun onTopReached() {}
        })
    }

    private fun observeViewModel() {
        // Both collectors are bound to the view lifecycle, so they stop when the view is
        // destroyed.
        viewModel.state().collectOnStarted(viewLifecycleOwner) {
            swipeContainer.isRefreshing = false
            adapter.submitList(it.notifications)
        }
        // Every action, including Idle, stops the spinner first, because an action may arrive
        // instead of a new state.
        viewModel.actions().collectOnStarted(viewLifecycleOwner) { action ->
            swipeContainer.isRefreshing = false

            when (action) {
                is NotificationsViewModel.Action.OpenConversation -> ConversationActivity.start(
                    requireContext(),
                    action.conversationId
                )
                is NotificationsViewModel.Action.OpenDeeplink -> {
                    val activity = activity as AppCompatActivity
                    // Sets isOpened directly on the notification object carried by the action,
                    // after the link has been handed to Deeplinks.
                    val deeplink = Uri.parse(action.notification.deeplink)
                    Deeplinks.open(activity, deeplink, "in_app_notif", "in_app_notif")
                    action.notification.isOpened = true
                }
                NotificationsViewModel.Action.OpenDemands -> DemandsActivity.start(requireActivity())
                NotificationsViewModel.Action.Idle -> { }
                is NotificationsViewModel.Action.NewNotificationsAvailable -> {
                    // At scroll offset 0 the handler returns at once. This return, like the two
                    // below, skips onActionHandled.
                    if (recyclerView.scrollY == 0) {
                        return@collectOnStarted
                    }
                    // 100 dp is converted with the system display metrics, so on a density of 2.0
                    // the limit is 200 px.
                    val heightLimit =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100F, Resources.getSystem().displayMetrics).toInt()
                    if (recyclerView.scrollY <= heightLimit) {
                        recyclerView.E1(0)
                        return@collectOnStarted
                    } else {
                        // Past the limit, the count picks the plural form of the message. The
                        // dialog's action button dismisses the dialog and calls E1(0).
                        val newNotificationMessage = requireBinding.root.resources.pluralString(
                            R.plurals.new_notification_available,
                            action.count
                        )
                        val newNotificationDialog =
                            NotificationDialog(requireBinding.notificationContainerHeader, newNotificationMessage)
                        newNotificationDialog
                            .setOnActionClickListener {
                                newNotificationDialog.dismiss()
                                recyclerView.E1(0)
                            }
                    }
                }
            }

            // Idle is never acknowledged. Any other action handled without an early return is
            // reported, so the view model can move on.
            if (action !is NotificationsViewModel.Action.Idle) {
                viewModel.onActionHandled()
            }
        }

        // The first load is triggered only after both collectors are registered.
        viewModel.load()
    }

    override fun onTabReselected() {
        viewModel.onTabReselected()
    }

    override fun onTabSelected() {
        // Selecting the tab reloads, the same as view creation.
        viewModel.load()
    }

    private fun setStatusBarColor() {
        activity?.window?.run {
            StatusBarUtils.setColor(
                this,
                R.color.color_core_background_simple,
                this@NotificationsFragment.context?.let { !StatusBarUtils.isDarkModeEnabled(it) } ?: false
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotificationsBinding.inflate(inflater, container, false)
        // Built before setupRecyclerView assigns the adapter. The reader only reads the adapter
        // inside its callbacks.
        impressionsReader = NotificationsImpressionsReader(recyclerView, this)

        observeViewModel()
        setupRecyclerView()
        return requireBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onVisible()
    }

    override fun onNotificationTapped(notificationId: String) {
        viewModel.onNotificationTapped(notificationId)
    }

    /**
     * Called from outside. If the fragment is not attached, nothing happens. A visible fragment
     * updates; a hidden one does a full load.
     */
    fun refreshIfVisible() {
        if (isAdded) {
            if (isVisible) {
                viewModel.update()
            } else {
                viewModel.load()
            }
        }
    }

    /**
     * Status bar and onVisible run only when the fragment becomes visible while attached. The
     * reader is told about every change.
     */
    override fun visibilityChangedTo(visible: Boolean) {
        if (visible && isAdded) {
            setStatusBarColor()
            viewModel.onVisible()
        }

        impressionsReader?.setVisibleToUser(visible)
    }
}
