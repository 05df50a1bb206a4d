package com.syvinor.shake.internal

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.syvinor.shake.R
import com.syvinor.shake.chat.ChatNotification

/**
 * Shows a chat message as a notification (written from its callers): tagged with the chat
 * channel id and numbered by the ticket id's hash, as DismissChatNotificationsUseCase finds them;
 * a tap opens the app with the ticket and user ids that ChatNotificationTapHandler reads.
 */
internal class ChatNotificationManager(
    private val context: Context,
    private val userRepository: UserRepository,
) {
    class ChatNotificationEvent(val notification: ChatNotification)

    fun show(event: ChatNotificationEvent) {
        val notification = event.notification
        val userId = notification.userId ?: userRepository.getCachedUser()?.userId
        val channelId = context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel(channelId, "Chat", NotificationManager.IMPORTANCE_DEFAULT)
        )

        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.putExtra("ticket_id", notification.ticketId)
            ?.putExtra("user_id", userId)
        val contentIntent = intent?.let {
            PendingIntent.getActivity(context, notification.ticketId.hashCode(), it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.shake_sdk_ic_new_chat)
            .setContentTitle(notification.title)
            .setContentText(notification.message)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)

        notificationManager.notify(channelId, notification.ticketId.hashCode(), builder.build())
    }
}
