package com.syvinor.shake.internal

import android.app.NotificationManager
import android.content.Context
import com.syvinor.shake.R

/**
 * Removes every chat notification the kit shows (written from its callers), as when the user is
 * unregistered.
 */
internal class ChatNotificationCanceller(private val context: Context) {
    fun run() {
        val channelId = context.getString(R.string.shake_sdk_chat_notifications_channel_id)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.activeNotifications
            .filter { it.tag == channelId }
            .forEach { notificationManager.cancel(channelId, it.id) }
    }
}
