/*
 * Builds the notification shown during screen recording, registering its channel on every call
 * before building. buildNotification runs createChannel first, so the channel exists by the time
 * the notification is posted. Creating a channel whose id is already registered is accepted by
 * NotificationManager.
 */
package com.syvinor.shake.internal

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.syvinor.shake.R

internal class ScreenRecordingNotification(private val context: Context) {

    private fun createChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "Screen recording",
            NotificationManager.IMPORTANCE_DEFAULT
        )

        // A null sound mutes the channel, since from Android 8 the channel rather than the builder
        // decides sound.
        channel.setSound(null, null)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.createNotificationChannel(channel)
    }

    fun buildNotification(): Notification {
        createChannel()

        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(context.getString(R.string.shake_sdk_notification_screen_recording_message))

        // setDefaults(0) and a single zero-length vibration step keep versions that read these
        // from the builder silent as well.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.shake_sdk_ic_notification_screen_recording)
            .setContentTitle(context.getString(R.string.shake_sdk_notification_screen_recording_title))
            .setColor(ContextCompat.getColor(context, R.color.shake_sdk_error_color))
            .setStyle(bigTextStyle)
            .setDefaults(0)
            .setVibrate(longArrayOf(0L))

        return notificationBuilder.build()
    }

    companion object {

        private const val CHANNEL_ID = "screen_recording"
    }
}
