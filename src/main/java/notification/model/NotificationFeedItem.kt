package notification.model

/**
 * An entry of the notifications feed besides the notifications themselves
 * ([notification.feed.NotificationFeedRepository.observeNotificationsAndBadge]).
 */
sealed class NotificationFeedItem {
    /** The row leading to the follow demands waiting for the user, shown while [count] > 0. */
    data class PendingDemandsItem(val count: Int) : NotificationFeedItem()

    /** The row standing for a first page that could not be loaded, with a retry. */
    object LoadError : NotificationFeedItem()

    companion object {
        /** The id the demands row is clicked under. */
        const val PENDING_DEMANDS_ID = "pending_demands"
    }
}
