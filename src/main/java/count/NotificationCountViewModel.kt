package count

import androidx.lifecycle.ViewModel
import app.notifications.domain.BadgeService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The number of unread notifications, as the activity badge counts them ([BadgeService]). */
class NotificationCountViewModel(badgeService: BadgeService) : ViewModel() {
    val notificationCount: Flow<Int> = badgeService.activityBadgeFlow.map { it.unread }
}
