package com.syvinor.shake.internal

import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.widget.Button
import backend.LocalBackend
import backend.ShakeRoutes
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.domain.models.ActivityHistory
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import network.BackendHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class ShakeReportPopulatorTest {

    @Test
    fun reportFormWithTheLastTapIsHeldByTheBackendAsATicketWithoutItsLocalFiles() {
        LocalBackend.start()
        ShakeRoutes.reset()
        val application = RuntimeEnvironment.getApplication()
        // The kit's client (ApiClient, still pending) builds its Retrofit this way.
        val api = Retrofit.Builder()
            .baseUrl(BackendHost.url("https://api.service.example/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
            .build()
            .create(ShakeApi::class.java)
        val uploader = ReportUploader(application, api)
        val touchTracker = TouchTracker()
        TouchTrackingInstaller(application, touchTracker).register()

        // The user taps a button of the app's screen, then fills the report form.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val button = Button(controller.get()).apply { text = "Send" }
        controller.get().setContentView(button)
        val activity = controller.start().resume().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { button.getLocationOnScreen(it) }
        val x = at[0] + button.width / 2f
        val y = at[1] + button.height / 2f
        activity.window.callback.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        val report = ShakeReport().apply {
            reportType = ReportType.MANUAL.value
            activityHistory = ActivityHistory()
        }
        val screenshot = Attachment("/data/shot.jpg", "/data/shot.jpg", "shot.jpg", "jpg", "image/jpeg")
        val form = listOf<ListItem>(
            TextFieldItem(key = "Title", text = "The feed does not scroll", tag = "title"),
            TextFieldItem(key = "Email", text = "ana@mail.example", tag = "email"),
        )

        ShakeReportPopulator(touchTracker, uploader).populate(report, listOf(screenshot), form)

        val deadline = System.currentTimeMillis() + 10_000
        while (uploader.pendingReports.isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(uploader.pendingReports.isEmpty())
        val held = ShakeRoutes.reports.single()
        val fields = held.getAsJsonArray("custom_fields").map { it.asJsonObject }
        assertEquals(listOf("title", "email"), fields.map { it["key"].asString })
        assertEquals("ana@mail.example", fields[1]["value"].asString)
        val tap = held.getAsJsonObject("activity_history").getAsJsonArray("user_taps").single().asJsonObject
        assertEquals("Button", tap["class_name"].asString)
        assertEquals("Send", tap["property"].asString)
        assertFalse(held.has("localScreenshot"))
        assertEquals("The feed does not scroll", ShakeRoutes.tickets.values.single().title)
    }
}
