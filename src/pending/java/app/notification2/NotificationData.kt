/*
 * Bundles a notification payload with its builder, click intent and numeric id, keeping every
 * field private.
 */
package app.notification2

import android.content.Intent
import androidx.core.app.NotificationCompat
import notifications.NotificationPayload

internal class NotificationData(
        private val payload: NotificationPayload,
        private val notificationBuilder: NotificationCompat.Builder,
        private val clickIntent: Intent,
        private val notificationId: Int)
