/*
 * Hands RemoteMessages built from plain bundles straight to a PushService created by Robolectric,
 * then reads the shadow NotificationManager. The saved auth token is what the test relies on for
 * messages to show, so it signs in first and calls logOut before the last message. Koin is stopped
 * after each test.
 */
package fr.quanevia.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.utils.CurrentUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The pushes are filed on the application's PushMgr.
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class PushServiceTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Two likes on one comment, received while signed in, show as one notification that names both
     * mothers and opens the comment in the app; nothing is shown once signed out.
     */
    @Test
    fun likesOnACommentShowAsOneNotification() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        // create() runs the service's onCreate, as the system would, before any message arrives.
        val service = Robolectric.buildService(PushService::class.java).create().get()

        // Any saved token counts as signed in here; its value is never checked.
        CurrentUser.saveAuthToken("token")
        service.onMessageReceived(RemoteMessage(like("Anna")))
        service.onMessageReceived(RemoteMessage(like("Julie")))

        // single() fails on zero or two notifications, so the second like must update the first
        // rather than add its own.
        val shown = notifications.allNotifications.single()
        // push_like_two is filled with both first names, in the order the likes arrived.
        assertEquals(app.getString(R.string.push_like_two, "Anna", "Julie"), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent wrapped by the PendingIntent; its component and notif_type
        // extra show that a tap opens the root activity with the push type.
        val open = shadowOf(shown.contentIntent).savedIntent
        assertEquals(RootActivity::class.java.name, open.component!!.className)
        assertEquals("like", open.getStringExtra("notif_type"))

        CurrentUser.logOut(false)
        // Clearing the earlier notification means the emptiness check sees only what the
        // signed-out message would add.
        manager.cancelAll()
        service.onMessageReceived(RemoteMessage(like("Marie")))
        assertTrue(notifications.allNotifications.isEmpty())
    }

    /**
     * Every like carries the same post and comment ids, so the messages differ only by the liker's
     * first name.
     */
    private fun like(firstName: String) = Bundle().apply {
        putString("notif_type", "like")
        putString("post_id", "p1")
        putString("comment_id", "c1")
        putString("like_user_first_name", firstName)
    }
}
