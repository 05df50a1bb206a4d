/*
 * Hosts a two-page ViewPager under a TabLayout: page 0 is the notifications fragment that
 * NotificationCenterPagerAdapter holds, and page 1 is a conversation list. The views are bound in
 * onCreateView, and initView must run before the observers are registered, because both observers
 * read tabLayout and adapter. Both observers watch a NavigationViewModel scoped to the activity,
 * so bottom-tab changes made elsewhere in the activity reach this fragment. When the user leaves
 * the notifications bottom tab, the notifications page gets false if it is selected, the current
 * time is written to Firebase, and two read jobs are queued.
 */
package fr.quanevia.business.notifications.ui.notifications

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.google.android.material.tabs.TabLayout

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.notifications.jobs.DemandsReadJob
import fr.quanevia.business.notifications.jobs.NotificationsReadJob
import fr.quanevia.business.root.ui.NavigationViewModel
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.FirebaseUtils
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.SessionUtils

import java.util.Calendar

class NotificationCenterFragment : AbstractFragment<BaseActivity>() {

    @BindView(R.id.tab_layout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.view_pager)
    lateinit var viewPager: ViewPager

    /**
     * Set in onCreateView and released in onDestroyView, so it lives exactly as long as the view.
     */
    lateinit var unbinder: Unbinder

    /**
     * Created in initView; the observers call into its notificationFragment, so it must exist
     * before they fire.
     */
    lateinit var adapter: NotificationCenterPagerAdapter

    companion object {
        fun newInstance(): NotificationCenterFragment {
            return NotificationCenterFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notification_center, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Scoping the model to the activity makes the bottom-navigation state shared with other
        // fragments of the same activity.
        val model = ViewModelProvider(requireActivity()).get(NavigationViewModel::class.java)
        model.previousBottomNavigation().observe(viewLifecycleOwner, Observer { previous ->
            if (previous == NavigationViewModel.BottomNavigationTab.NOTIFICATIONS) {
                // Only the notifications page is told that it is being left; if the conversations
                // page is showing, nothing is passed.
                if (tabLayout.selectedTabPosition == 0) {
                    adapter.notificationFragment.onConnectivityChanged(false)
                }
                // Runs whichever inner tab was selected, so leaving the bottom tab always records
                // the read date and queues the jobs.
                onLeavingNotification()
            }
        })
        // Entering the notifications bottom tab tells the notifications page it is showing.
        // Scoped to the view lifecycle, so it stops with the view.
        model.currentBottomNavigation().observe(viewLifecycleOwner, Observer { current ->
            if (current == NavigationViewModel.BottomNavigationTab.NOTIFICATIONS) {
                if (tabLayout.selectedTabPosition == 0) {
                    adapter.notificationFragment.onConnectivityChanged(true)
                }
            }
        })
    }

    override fun onDestroyView() {
        // Unbinds before the superclass tears the view down, so the bound view fields stop
        // pointing at the destroyed layout.
        unbinder.unbind()
        super.onDestroyView()
    }

    private fun initView() {
        val fragmentManager = childFragmentManager
        // The child fragment manager ties both pages to this fragment's lifecycle rather than to
        // the activity's.
        adapter = NotificationCenterPagerAdapter(fragmentManager)
        viewPager.adapter = adapter
        // Creates one tab per adapter page, which is two, so getTabAt(0) and getTabAt(1) below
        // both exist.
        tabLayout.setupWithViewPager(viewPager)
        val notificationsTab = NotificationCenterTabLayout(requireContext())
        val conversationsTab = NotificationCenterTabLayout(requireContext())

        notificationsTab.setText(R.string.notification_center_notifications_title)
        conversationsTab.setText(R.string.notification_center_messages_title)
        // Page 0 starts selected, so only the conversations tab is dimmed; the notifications tab
        // keeps the colour from its layout.
        conversationsTab.setColor(R.color.secondary_text)

        tabLayout.getTabAt(0)!!.customView = notificationsTab
        tabLayout.getTabAt(1)!!.customView = conversationsTab

        // Swaps text colours when the selection moves: the selected tab gets primary_text and the
        // unselected one secondary_text.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabView = tab?.customView as NotificationCenterTabLayout
                tabView.setColor(R.color.secondary_text)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView as NotificationCenterTabLayout
                tabView.setColor(R.color.primary_text)
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        setDivider()
    }

    /**
     * Create a divider between the tabs
     */
    private fun setDivider() {
        // The TabLayout's first child is the horizontal strip that holds the tab views, so its
        // dividers fall between tabs.
        val root = tabLayout.getChildAt(0) as LinearLayout
        root.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        // In a horizontal LinearLayout the divider padding is removed from both the top and bottom
        // ends, so the line stops 22dp short of each edge.
        root.dividerPadding = GeneralUtils.convertDpToPx(22f).toInt()

        val drawable = GradientDrawable()
        drawable.setColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
        // The 1px intrinsic width sets the line thickness, while its height is stretched to the
        // strip minus the padding.
        drawable.setSize(1, 1)
        root.dividerDrawable = drawable
    }

    private fun onLeavingNotification() {
        // One timestamp per user, under that user's profile.
        val firebasePath = "users/" + SessionUtils.getUid() + "/profile/lastReadConversationsDate"
        // Stores the current moment as epoch milliseconds.
        val calendar = Calendar.getInstance()
        FirebaseUtils.setData(firebasePath, calendar.timeInMillis)

        // Both jobs are queued to run in the background, so leaving the tab does not wait for
        // them.
        JobMgr.getMgr().addJobInBackground(DemandsReadJob())
        JobMgr.getMgr().addJobInBackground(NotificationsReadJob())
    }

}
