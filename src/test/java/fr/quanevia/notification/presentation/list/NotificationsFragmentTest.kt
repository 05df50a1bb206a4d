package fr.quanevia.notification.presentation.list

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The notifications list shows the member's notifications from the backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    @After
    fun tearDown() = stopKoin()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theListShowsTheMembersNotifications() {
        val session = ContentScreenSession()
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille" }
        synchronized(LocalBackend.store) {
            LocalBackend.store.users[camille.uuid] = camille
            LocalBackend.store.notify(session.user.uuid, "follow", camille.uuid, camille.uuid)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NotificationsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "notifications").commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        var shown = texts(fragment.requireView())
        while (shown.none { it.contains("Camille") } && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            fragment.view?.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            shown = texts(fragment.requireView())
        }
        assertTrue(shown.toString(), shown.any { it.contains("Camille") })
    }
}
