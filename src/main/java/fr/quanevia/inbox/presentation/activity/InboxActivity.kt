/*
 * Shows a two-page inbox: a ViewPager2 holds the notifications page and the conversation list, and
 * a Compose tab row above it is the only way to switch pages. Tab clicks move the pager and clear
 * one badge in the shared NotificationBadgeViewModel, which also feeds each tab's badge count.
 * Each page change goes through ViewPagerAdapter, which looks up the page fragments by tag and
 * tells only the page now shown that it is active.
 */
package fr.quanevia.inbox.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.notification.badge2.NotificationBadgeViewModel
import app.binding2.PagerHeaderBinding
import fr.quanevia.analytics.trackers.OpenMessagesScreenTracker
import fr.quanevia.messaging.presentation.conversationlist.ConversationListFragment
import fr.quanevia.messaging.presentation.newConversation.NewConversationActivity
import fr.quanevia.notification.presentation.list.NotificationsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.ui.molecules.TabUIModel
import app.ui.molecules.TabLayout
import app.view.applySystemBarColor
import app.view.isDarkTheme

class InboxActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts the screen with a plain intent carrying no extras.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, InboxActivity::class.java))
        }
    }

    /**
     * Resolved lazily through Koin; both the tab badge flows and the badge clearing below use this
     * one instance.
     */
    private val viewModel by viewModel<NotificationBadgeViewModel>()
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    private lateinit var binding: PagerHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(R.color.system_bar, !isDarkTheme())
        binding = PagerHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        viewPagerAdapter = ViewPagerAdapter(this)

        binding.pager.adapter = viewPagerAdapter
        // With swiping off, pages change only through setCurrentItem from a tab click.
        binding.pager.isUserInputEnabled = false

        // The limit equals the page count of 2, so both page fragments stay alive and
        // updateFragmentStates can find each by tag.
        binding.pager.offscreenPageLimit = viewPagerAdapter.itemCount
        binding.header.setOnBackClickListener { finish() }
        binding.header.setOnIconRightClickListener { NewConversationActivity.start(this) }
        binding.composeView.setContent {
            TabLayout(
                tabs = listOf(
                    TabUIModel(
                        text = getString(R.string.notifications_header_tab),
                        isSelectable = true,
                        badgeCount = viewModel.getActivityBadgeFlow()
                    ),
                    TabUIModel(
                        text = getString(R.string.notifications_header_messages),
                        badgeCount = viewModel.getConversationBadgeFlow()
                    )
                ),
                selectedIndex = 0,
                onTabClicked = { tabIndex ->
                    binding.pager.setCurrentItem(tabIndex, true)
                    when (tabIndex) {
                        // Choosing tab 0 clears the conversation badge; choosing tab 1 clears the
                        // activity badge.
                        0 -> {
                            viewModel.clearConversationBadge()
                        }

                        1 -> {
                            viewModel.clearActivityBadge()
                            // Only touches the tracker object; no event is sent here.
                            OpenMessagesScreenTracker.INSTANCE
                        }
                    }
                }
            )
        }
        // Page 0 is selected when the screen opens, so this clears the same badge that clicking
        // tab 0 would.
        viewModel.clearConversationBadge()
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewPagerAdapter.selectPage(position = position)
            }
        })
    }

    private inner class ViewPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * One factory per page; updateFragmentStates reaches the pages the pager holds, restored
         * ones included.
         */
        private val fragments: List<() -> Fragment> =
            listOf({ NotificationsFragment() }, { ConversationListFragment() })

        /**
         * Always passes true for isConnected, so the shown page gets true and the other page gets
         * false.
         */
        fun selectPage(position: Int) {
            updateFragmentStates(true, position)
        }

        /**
         * FragmentStateAdapter tags each page fragment "f" plus its item id, and the default id is
         * the position. For position 1, the NotificationsFragment gets false and the
         * ConversationListFragment gets true. A page not yet created gives null, and the when
         * skips it.
         */
        fun updateFragmentStates(isConnected: Boolean, position: Int) {
            fragments.indices.forEach { index ->
                when (val fragment = supportFragmentManager.findFragmentByTag("f${getItemId(index)}")) {
                    is NotificationsFragment -> fragment.onConnectivityChanged(isConnected && index == position)
                    is ConversationListFragment -> fragment.onVisibilityChanged(isConnected && index == position)
                }
            }
        }

        /**
         * Always 2, which also sets the offscreen limit above.
         */
        override fun getItemCount(): Int {
            return fragments.size
        }

        /**
         * Builds a new instance for the page, so position must be 0 or 1.
         */
        override fun createFragment(position: Int): Fragment {
            // Calls the factory, so each call builds a new fragment; any other position throws
            // from the list lookup.
            return fragments[position]()
        }
    }
}
