package com.syvinor.shake.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.BatteryManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import auth.repository.AuthRepository
import backend.LocalBackend
import backend.ShakeRoutes
import com.syvinor.shake.R
import com.syvinor.shake.Shake
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertShown
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.models.Relative
import fr.quanevia.utils.AppPreferences
import java.time.Duration
import java.time.LocalDate
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShakeActivityTest {

    // The app's start (the shake test) starts Koin again.
    @After
    fun stopTheAppsKoin() = stopKoin()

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

    /**
     * The kit started with the app, a shake on her Home opens a new ticket with the Home's screenshot; the editor
     * shows its tools, and a stroke drawn there stays on the attachment; sent, the ticket's screenshot reaches the backend.
     */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
    fun shakeOnTheAppsHomeAttachesItsScreenshot() {
        // A shake: a still reading, then half a second of strong ones.
        val (home, intent) = shakeTheHome(0f, *FloatArray(10) { 30f })
        assertEquals(ShakeActivity::class.java.name, intent?.component?.className)
        val activity = AppStart.show(Robolectric.buildActivity(ShakeActivity::class.java, intent).setup().get())
        // The ink is the palette's first colour.
        val ink = activity.resources.getIntArray(R.array.shake_sdk_palette).first()
        fun inkPixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            .count { abs(Color.red(it) - Color.red(ink)) + abs(Color.green(it) - Color.green(ink)) + abs(Color.blue(it) - Color.blue(ink)) < 60 }
        fun preview() = (activity.findViewById<ImageView>(R.id.shake_sdk_image_preview).drawable as BitmapDrawable).bitmap
        val shot = preview()
        assertTrue("the screenshot shows the Home", AppStart.screenshot(home.window.decorView, "shake-home.png").colours > 2 && shot.width > 0 &&
            IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }.distinct().size > 2)
        AppStart.screenshot(activity.window.decorView, "shake-shaken-ticket.png")

        // Its editor: the picture, four tools and submit; a stroke across it.
        (activity.findViewById<View>(R.id.shake_sdk_image_attachment_root).parent as View).performClick()
        AppStart.show(activity)
        val editor = activity.supportFragmentManager.findFragmentByTag("TicketMarkFragment")!!.requireView()
        val tools = listOf(R.id.shake_sdk_tools_draw, R.id.shake_sdk_tools_blur, R.id.shake_sdk_tools_clear, R.id.shake_sdk_tools_palette).map { editor.findViewById<ImageView>(it) }
        val submit = editor.findViewById<ImageButton>(R.id.shake_sdk_submit_button)
        assertShown(*tools.toTypedArray(), submit)
        assertApart(*tools.toTypedArray())
        assertTrue("each tool and submit has its picture", (tools + submit).all { it.drawable != null })
        AppStart.screenshot(activity.window.decorView, "shake-editor.png")
        val inkView = editor.findViewById<View>(R.id.shake_sdk_ink_view)
        val start = SystemClock.uptimeMillis()
        for (i in 0..10) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            inkView.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100L, action, inkView.width * (0.2f + i * 0.06f), inkView.height * (0.3f + i * 0.03f), 0))
        }
        AppStart.screenshot(activity.window.decorView, "shake-editor-stroke.png")
        submit.performClick()
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "shake-edited-ticket.png")
        assertTrue("the stroke stays on the attachment", inkPixels(preview()) > inkPixels(shot) + 100)

        // Sent, the ticket reaches the backend with its edited screenshot.
        val list = activity.findViewById<RecyclerView>(R.id.shake_sdk_recycler_ui)
        (0 until list.childCount).map { list.getChildAt(it) }.firstNotNullOf { it.findViewById<EditText>(R.id.shake_sdk_input_edit_text) }.setText("The Home's week is wrong")
        // The send button takes no tap in the first second of the device's clock (it ignores double taps).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<ImageButton>(R.id.shake_sdk_submit_button).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (ShakeRoutes.reports.isEmpty() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        val bytes = LocalBackend.store.files.getValue(ShakeRoutes.reports.single()["screenshot_url"].asString.substringAfterLast('/'))
        val sent = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertTrue("the backend holds the edited screenshot", inkPixels(sent) > 100)
    }

    /** A hard shake, every reading of its half second strong, opens a new ticket too. */
    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
    fun aHardShakeOnTheAppsHomeOpensANewTicket() {
        val (_, intent) = shakeTheHome(*FloatArray(11) { 30f })
        assertEquals(ShakeActivity::class.java.name, intent?.component?.className)
    }

    /**
     * The kit started with the app and her Home open, the device's accelerometer reads [readings] (along x, 50 ms apart);
     * gives the Home and the screen it then starts.
     */
    private fun shakeTheHome(vararg readings: Float): Pair<MainActivity, Intent?> {
        LocalBackend.start()
        ShakeRoutes.reset()
        AppStart.createProviders()
        val application = RuntimeEnvironment.getApplication()
        // A device's battery state, which the report's black box samples from the start (Robolectric's device has none).
        application.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        Shake.start(application, "local-api-key")
        // The device's accelerometer, which the kit watches on the app's screens (Robolectric's device has none).
        val sensors = shadowOf(application.getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val pregnancy = Relative(kind = "unborn", lastPeriodDate = LocalDate.now().minusWeeks(20).toString())
        runBlocking { GlobalContext.get().get<AuthRepository>().signUpWithEmail("shake-${System.nanoTime()}@mail.example", "secret-pw", "Ana", pregnancy, false, null) }
        AppPreferences.onboardingDate = System.currentTimeMillis()
        val home = AppStart.show(Robolectric.buildActivity(MainActivity::class.java, AppStart.awaitNextActivity(AppStart.launch())).setup().get())
        readings.forEachIndexed { i, x -> sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(x, 0f, 0f)).setTimestamp(i * 50_000_000L).build()) }
        return home to AppStart.awaitNextActivity(home)
    }
}
