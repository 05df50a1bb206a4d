package com.syvinor.shake.ui

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.ShakeRoutes
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import fr.quanevia.AppStart
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShakeActivityTest {

    /** The README's example: a host app starts the kit, then shows it; the report typed there is held by the backend as a ticket. */
    @Test
    fun reportShownByTheReadmesExampleIsHeldByTheBackend() {
        LocalBackend.start()
        ShakeRoutes.reset()
        val application = RuntimeEnvironment.getApplication()
        val looper = shadowOf(Looper.getMainLooper())
        // A device's battery state, which the report's black box samples (Robolectric's device has none).
        application.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // The host app's screen, then its two calls.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        Shake.start(application, "local-api-key")
        Shake.show()
        val deadline = System.currentTimeMillis() + 10_000
        var intent = shadowOf(host).nextStartedActivity ?: shadowOf(application).nextStartedActivity
        while (intent == null && System.currentTimeMillis() < deadline) {
            looper.idle(); Thread.sleep(50)
            intent = shadowOf(host).nextStartedActivity ?: shadowOf(application).nextStartedActivity
        }
        assertEquals(ShakeActivity::class.java.name, intent?.component?.className)
        val activity = Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get()
        looper.idleFor(Duration.ofSeconds(1))

        val list = activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        val description = (0 until list.childCount).map { list.getChildAt(it) }
            .firstNotNullOf { it.findViewById<EditText>(R.id.shake_sdk_input_edit_text) }
        val send = activity.findViewById<ImageButton>(R.id.shake_sdk_submit_button)
        assertFalse("an empty description can't be sent", send.isEnabled)
        description.setText("The feed does not scroll")
        looper.idle()
        assertTrue(send.isEnabled && send.width > 0 && list.height > 0)
        AppStart.screenshot(activity.window.decorView, "shake-new-report.png")
        send.performClick()

        while (ShakeRoutes.reports.isEmpty() && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(50)
        }
        assertTrue("the screen closes", activity.isFinishing)
        val held = ShakeRoutes.reports.single().getAsJsonArray("custom_fields").map { it.asJsonObject }
        assertEquals("The feed does not scroll", held.single { it["key"].asString == "title" }["value"].asString)
        assertEquals("The feed does not scroll", ShakeRoutes.tickets.values.single().title)
    }
}
