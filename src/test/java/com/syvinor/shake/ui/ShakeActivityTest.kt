package com.syvinor.shake.ui

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import backend.ShakeRoutes
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShakeActivityTest {

    /** The kit's new-report screen: the description the user types is sent and held by the backend as a ticket. */
    @Test
    fun reportTypedOnTheNewReportScreenIsHeldByTheBackend() {
        LocalBackend.start()
        ShakeRoutes.reset()
        val application = RuntimeEnvironment.getApplication()
        Shake.start(application, "local-api-key")
        // The intent ShakeSessionController.openActivity builds for the new-report screen (code 1).
        val intent = Intent(application, ShakeActivity::class.java).putExtra("shakeScreen", 1).putExtra("ticketId", "")
        val activity = Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(1))

        val list = activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        val description = (0 until list.childCount).map { list.getChildAt(it) }
            .firstNotNullOf { it.findViewById<EditText>(R.id.shake_sdk_input_edit_text) }
        description.setText("The feed does not scroll")
        looper.idle()
        activity.findViewById<ImageButton>(R.id.shake_sdk_submit_button).performClick()

        val deadline = System.currentTimeMillis() + 10_000
        while (ShakeRoutes.reports.isEmpty() && System.currentTimeMillis() < deadline) {
            looper.idle()
            Thread.sleep(50)
        }
        val held = ShakeRoutes.reports.single().getAsJsonArray("custom_fields").map { it.asJsonObject }
        assertEquals("The feed does not scroll", held.single { it["key"].asString == "title" }["value"].asString)
        assertEquals("The feed does not scroll", ShakeRoutes.tickets.values.single().title)
    }
}
