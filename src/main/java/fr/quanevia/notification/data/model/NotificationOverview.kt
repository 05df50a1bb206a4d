/*
 * Summary of unread counts with an optional highlighted notification, decoded by Gson; the counts
 * default to 0, but highlightedNotification has no default and must be passed.
 */
package fr.quanevia.notification.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@androidx.annotation.Keep
data class NotificationOverview(
    @SerializedName("unread_notifications_count") @Expose
    var unreadNotificationsCount: Int = 0,
    @SerializedName("highlighted_notification") @Expose
    var highlightedNotification : Notification?,
    @SerializedName("unread_demands_count") @Expose
    var unreadDemandsCount : Int = 0,
    @SerializedName("unread_clubs_posts_count") @Expose
    var unreadClubsPostsCount : Int = 0
)
