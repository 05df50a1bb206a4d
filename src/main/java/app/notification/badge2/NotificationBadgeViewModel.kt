package app.notification.badge2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.domain.BadgeService
import fr.quanevia.notification.data.model.Notification
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * What the screens read of the badges kept by [BadgeService]: the unread groups posts and the
 * unread notifications, whether the Home and Calendar tabs carry their "new" badge, and the
 * highlighted notification that the app shows as an in-app banner.
 */
class NotificationBadgeViewModel(private val badgeService: BadgeService) : ViewModel() {

    /** Unread posts of the member's groups (a [fr.quanevia.main.domain.model.TotalGroupsBadgeUpdateEvent]). */
    fun getGroupsUnread(): StateFlow<Any> = badgeService.totalGroupsBadgeFlow

    /** Unread notifications and demands (an [fr.quanevia.main.domain.model.ActivityBadgeUpdateEvent]). */
    fun getNotificationUnread(): StateFlow<Any> = badgeService.activityBadgeFlow

    /** Asks the backend again for the unread counts. */
    suspend fun refreshConversationUnread() = badgeService.refreshOverview()

    /** The Calendar tab carries a badge until it is first opened. */
    fun hasCalendarBadge(): Boolean = badgeService.isFirstCalendarOpen()

    /** The Home tab carries a badge when it was not opened yet today. */
    fun hasHomeBadge(): Boolean = badgeService.isHomeStale()

    /** Home was opened: its badge goes until tomorrow. */
    fun markHomeOpened() = badgeService.markHomeOpened()

    /** Calendar was opened: its badge goes. */
    fun markCalendarOpened() = badgeService.markCalendarOpened()

    /** The highlighted notification [notificationId] was shown: it is dismissed, so it shows once. */
    fun dismissNotification(notificationId: String?) {
        notificationId ?: return
        viewModelScope.launch { badgeService.dismissNotification(notificationId) }
    }

    /** The highlighted notification, if the last overview had one. */
    fun getNotificationEntity(): Notification? = badgeService.currentNotification

    /** The unread notifications and demands, as the inbox's first tab shows them. */
    fun getActivityBadgeFlow(): Flow<Int> = badgeService.activityBadgeFlow.map { it.unread }

    /** The unread conversations, as the inbox's messages tab shows them. */
    fun getConversationBadgeFlow(): Flow<Int> = badgeService.conversationBadgeFlow.map { it.unread }

    /** The messages tab was opened: the conversations count as read. */
    fun clearConversationBadge() {
        viewModelScope.launch { badgeService.markConversationsRead() }
    }

    /** The notifications tab was opened: every notification counts as read. */
    fun clearActivityBadge() {
        viewModelScope.launch { badgeService.resetBadges() }
    }

    /** Asks the backend again for the unread counts (the demands screen opens). */
    suspend fun refreshConversationBadge() = badgeService.refreshOverview()
}
