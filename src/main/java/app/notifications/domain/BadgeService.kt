/*
 * Keeps one MutableStateFlow for each kind of badge count, so collectors always read the latest
 * value and any holder of the service can also write it. The Home and Calendar badges are answered
 * by plain calls. Refreshing, resetting, dismissing and marking things read are suspend calls, so
 * callers must run them from a coroutine.
 */
package app.notifications.domain

import fr.quanevia.main.domain.model.ActivityBadgeUpdateEvent
import fr.quanevia.main.domain.model.ConversationBadgeUpdateEvent
import fr.quanevia.main.domain.model.GroupBadgeUpdateEvent
import fr.quanevia.main.domain.model.TotalGroupsBadgeUpdateEvent
import fr.quanevia.notification.data.model.Notification
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The unread counts behind the app's badges (notifications, conversations, groups) and the
 * highlighted notification, kept by [app.notifications.BadgeController].
 */
interface BadgeService {
    val currentNotification: Notification?
    val activityBadgeFlow: MutableStateFlow<ActivityBadgeUpdateEvent>
    val conversationBadgeFlow: MutableStateFlow<ConversationBadgeUpdateEvent>
    val groupBadgeFlow: MutableStateFlow<GroupBadgeUpdateEvent>
    val totalGroupsBadgeFlow: MutableStateFlow<TotalGroupsBadgeUpdateEvent>

    /**
     * These four plain calls set and read the Home and Calendar badges, which have no flow of
     * their own.
     */
    fun markHomeOpened()
    fun markCalendarOpened()
    fun isFirstCalendarOpen(): Boolean
    fun isHomeStale(): Boolean

    suspend fun refreshOverview()
    suspend fun resetBadges()
    suspend fun markDemandsRead()
    suspend fun markClubsPostsRead()
    suspend fun dismissNotification(notificationId: String)
    suspend fun markConversationsRead()
    suspend fun updateGroupBadge(groupId: String)
}
