/*
 * Cancels the active chat notifications for one ticket. Each is matched by the ticket id's hash as
 * its notification id and by the chat channel id string as its tag.
 */
package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R

internal class DismissChatNotificationsUseCase(private val context: Context) :
    CoroutineTask<DismissChatNotificationsUseCase.Params, Unit>() {
    override suspend fun execute(params: Params?) {
        val chatNotificationsChannelId =
            context.getString(R.string.shake_sdk_chat_notifications_channel_id)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // With null params the hashed value is null, whose hash is 0, so only notifications with
        // id 0 match.
        notificationManager.activeNotifications
            .filter { it.id == params?.ticketId.hashCode() }
            .filter { it.tag == chatNotificationsChannelId }
            .forEach {
                notificationManager.cancel(chatNotificationsChannelId, it.id)
            }
    }

    data class Params(
        val ticketId: String,
    )
}
