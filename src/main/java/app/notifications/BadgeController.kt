package app.notifications

import club.api.ClubApiService
import app.api.UserRelationApi
import app.extensions.asyncRemoteCall
import com.google.common.collect.ImmutableMap
import com.google.firebase.database.DataSnapshot
import app.notifications.domain.BadgeService
import fr.quanevia.listeners.FirebaseEventListener
import fr.quanevia.main.domain.model.ActivityBadgeUpdateEvent
import fr.quanevia.main.domain.model.ConversationBadgeUpdateEvent
import fr.quanevia.main.domain.model.GroupBadgeUpdateEvent
import fr.quanevia.main.domain.model.TotalGroupsBadgeUpdateEvent
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.notification.data.model.Notification
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.utils.FirebaseDatabases
import fr.quanevia.utils.toDayStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Calendar

class BadgeController(
    private val notificationsService: NotificationService,
    private val followService: UserRelationApi,
    private val clubsService: ClubApiService
) : BadgeService {

    private val activityBadge = MutableStateFlow(ActivityBadgeUpdateEvent(AppPreferences.unreadNotifications))
    private val conversationBadge = MutableStateFlow(ConversationBadgeUpdateEvent(0))
    private val groupBadge = MutableStateFlow(GroupBadgeUpdateEvent(null, null))
    private val totalGroupsBadge = MutableStateFlow(TotalGroupsBadgeUpdateEvent(0))

    private var highlightedNotification: Notification? = null
    private var listening = false

    init {
        observeUnreadConversations()
    }

    override val currentNotification: Notification?
        get() = highlightedNotification

    override val activityBadgeFlow: MutableStateFlow<ActivityBadgeUpdateEvent>
        get() = activityBadge

    override val conversationBadgeFlow: MutableStateFlow<ConversationBadgeUpdateEvent>
        get() = conversationBadge

    override val groupBadgeFlow: MutableStateFlow<GroupBadgeUpdateEvent>
        get() = groupBadge

    override val totalGroupsBadgeFlow: MutableStateFlow<TotalGroupsBadgeUpdateEvent>
        get() = totalGroupsBadge

    override fun markHomeOpened() {
        AppPreferences.setLastOpenHomeDate(System.currentTimeMillis())
    }

    override fun markCalendarOpened() {
        AppPreferences.setLastOpenCalendarDate(System.currentTimeMillis())
    }

    override fun isFirstCalendarOpen(): Boolean {
        return AppPreferences.getLastOpenCalendarDate() == 0L
    }

    override fun isHomeStale(): Boolean {
        val storedTime = AppPreferences.getLastOpenHomeDate()
        if (storedTime == 0L) return true
        val storedCalendar = Calendar.getInstance().toDayStart(storedTime)
        val nowCalendar = Calendar.getInstance()
        return storedCalendar != nowCalendar.toDayStart(null)
    }

    override suspend fun refreshOverview() {
        val overview = notificationsService.getOverview()
        highlightedNotification = overview.highlightedNotification
        updateNotificationsBadge(overview.unreadDemandsCount, overview.unreadNotificationsCount)
        updateClubsPostsBadge(overview.unreadClubsPostsCount)
    }

    override suspend fun resetBadges() {
        highlightedNotification = null
        markDemandsRead()
        notificationsService.setAllNotificationsRead()
        clearActivityBadge()
        refreshOverview()
    }

    override suspend fun markDemandsRead() {
        followService.markAllDemandsRead()
        refreshOverview()
    }

    override suspend fun markClubsPostsRead() {
        AppPreferences.setUnreadClubsPosts(0)
        asyncRemoteCall(Dispatchers.Main) {
            totalGroupsBadgeFlow.emit(TotalGroupsBadgeUpdateEvent(0))
        }
        clubsService.markAllPostsRead()
    }

    override suspend fun dismissNotification(notificationId: String) {
        if (notificationId == highlightedNotification?.id) {
            highlightedNotification = null
        }
        val idFilter = ImmutableMap.of("id", notificationId)
        notificationsService.markNotificationClicked(idFilter)
        val remaining = AppPreferences.unreadNotifications - 1
        AppPreferences.unreadNotifications = remaining
        asyncRemoteCall(Dispatchers.Main) {
            activityBadgeFlow.emit(ActivityBadgeUpdateEvent(remaining))
        }
        refreshOverview()
    }

    override suspend fun markConversationsRead() {
        FirebaseDatabases.setValue(
            "users/${CurrentUser.userId()}/profile/lastReadConversationsDate",
            Calendar.getInstance().timeInMillis
        )
        asyncRemoteCall(Dispatchers.Main) {
            conversationBadgeFlow.emit(ConversationBadgeUpdateEvent(0))
        }
    }

    override suspend fun updateGroupBadge(groupId: String) {
        refreshOverview()
        asyncRemoteCall(Dispatchers.Main) {
            groupBadgeFlow.emit(GroupBadgeUpdateEvent(groupId, null))
        }
    }

    fun updateNotificationsBadge(unreadDemands: Int, unreadNotifications: Int) {
        val total = unreadDemands + unreadNotifications
        AppPreferences.unreadNotifications = total
        asyncRemoteCall(Dispatchers.Main) {
            activityBadgeFlow.emit(ActivityBadgeUpdateEvent(total))
        }
    }

    fun updateClubsPostsBadge(unreadPosts: Int) {
        AppPreferences.setUnreadClubsPosts(unreadPosts)
        asyncRemoteCall(Dispatchers.Main) {
            totalGroupsBadgeFlow.emit(TotalGroupsBadgeUpdateEvent(unreadPosts))
        }
    }

    private fun observeUnreadConversations() {
        if (listening) return
        listening = true
        FirebaseDatabases.getPrefixedReference("users/${CurrentUser.userId()}/conversations").orderByChild("has_read").equalTo(false)
            .addValueEventListener(object : FirebaseEventListener() {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (!snapshot.exists()) return
                    val conversations = arrayListOf<Conversation>()
                    for (child in snapshot.children) {
                        val conversation = child.getValue(Conversation::class.java)
                        if (conversation != null) {
                            conversation.id = child.key
                            conversations.add(conversation)
                        }
                    }
                    asyncRemoteCall(Dispatchers.Main) {
                        val unread = conversations.filter { !it.has_read }
                        conversationBadgeFlow.emit(ConversationBadgeUpdateEvent(unread.size))
                    }
                }
            })
    }

    private fun clearActivityBadge() {
        AppPreferences.unreadNotifications = 0
        asyncRemoteCall(Dispatchers.Main) {
            activityBadgeFlow.emit(ActivityBadgeUpdateEvent(0))
        }
    }
}
