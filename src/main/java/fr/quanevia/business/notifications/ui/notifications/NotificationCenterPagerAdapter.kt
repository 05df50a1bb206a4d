/*
 * Supplies the two pages of the notification center. Position 0 always returns the single
 * NotificationsFragment held in a field, and any other position builds a new
 * ConversationListFragment. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is
 * resumed; the other page stops at STARTED.
 */
package fr.quanevia.business.notifications.ui.notifications

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import fr.quanevia.messaging.presentation.conversationlist.ConversationListFragment
import fr.quanevia.notification.presentation.list.NotificationsFragment

class NotificationCenterPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Held as a field so the hosting fragment can call it directly; each new adapter creates a new
     * instance.
     */
    val notificationFragment = NotificationsFragment()

    override fun getItem(position: Int): Fragment =
            when (position) {
                0 -> notificationFragment
                else -> ConversationListFragment()
            }

    override fun getCount(): Int = 2
}
