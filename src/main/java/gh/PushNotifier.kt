/*
 * Copies the FCM data map into a Bundle and files it with the application's push manager, which
 * returns the aggregate's id. The aggregate then supplies the notification's text, icon, picture
 * and tap intent. The same id serves as the PendingIntent request code and the notification id, so
 * a later push in that aggregate replaces both the shown notification and its intent.
 */
package gh

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.RemoteMessage
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R

/**
 * Shows a push: it is filed under its aggregate (the application's PushMgr), and the aggregate's
 * notification (title, text, pictures, tap intent) replaces the one already shown under the same id.
 */
class PushNotifier {

    fun show(context: Context, data: Map<String, String>) {
        val bundle = Bundle()
        data.forEach { (key, value) -> bundle.putString(key, value) }
        val pushMgr = QuaneviaApplication.getInstance().pushMgr
        // The id is reused below as the PendingIntent request code and as the notification id.
        val id = pushMgr.add(bundle)
        val aggregate = pushMgr.getAggregation(id)

        val intent = aggregate.getIntent(RemoteMessage(bundle))
        // With the same request code, FLAG_UPDATE_CURRENT overwrites the extras of an existing
        // PendingIntent. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(context, id, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(context, channel(context))
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(aggregate.getTitle())
            .setContentText(aggregate.getAlert())
            .setLargeIcon(aggregate.getIcon())
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        val bigPicture = aggregate.getBigPicture()
        // The expanded view shows the aggregate's picture when it has one, otherwise the full
        // alert text.
        builder.setStyle(if (bigPicture != null) NotificationCompat.BigPictureStyle().bigPicture(bigPicture)
            else NotificationCompat.BigTextStyle().bigText(aggregate.getAlert()))
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }

    private fun channel(context: Context): String {
        // Channels exist only from API 26. Creating one again with the same id keeps the
        // importance the user has set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
                context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT))
        }
        return CHANNEL_ID
    }

    companion object {
        private const val CHANNEL_ID = "push"
        val instance = PushNotifier()
    }
}
