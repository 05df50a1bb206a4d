package notification.model

/**
 * An entry of the notifications feed besides the notifications themselves
 * ([notification.feed.NotificationFeedRepository.observeNotificationsAndBadge]).
 */
sealed class NotificationFeedItem {
    /** The row leading to the follow demands waiting for the user, shown while [count] > 0. */
    data class PendingDemandsItem(val count: Int) : NotificationFeedItem()
}
