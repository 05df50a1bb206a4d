package notification.model

import fr.quanevia.notification.data.model.Notification

/**
 * An entry of the notifications list (NotificationFeedRepository): for now each entry is a [Row],
 * one notification with the fields the list shows and the [Notification] it comes from.
 */
sealed class NotificationEntity {
    data class Row(
        val id: String,
        val read: Boolean,
        val clicked: Boolean,
        val label: String?,
        val deeplink: String?,
        val pictureUrl: String?,
        val type: String?,
        val participantId: String?,
        val createdAt: Long?,
        val isTrackable: Boolean,
        val value: Notification,
    ) : NotificationEntity()
}
