package fr.quanevia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * "Starts" the app for a person to look at: the Application, the splash, then the screen it leads
 * to. Prints that screen's view tree with its texts and saves target/screenshots/app-start.png.
 * Run alone with: mvn test -Dtest=AppStartScreenshot
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class AppStartScreenshot {

    @Test
    fun startTheApp() {
        LocalBackend.start()
        val splash = AppStart.launch()
        val next = AppStart.awaitNextActivity(splash)
        val root: View = if (next != null) {
            val cls = Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java)
            val activity = Robolectric.buildActivity(cls, next).setup().get()
            repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
            activity.window.decorView
        } else {
            ShadowDialog.getLatestDialog()?.window?.decorView ?: splash.window.decorView
        }
        println("---- screen after the splash: ${next?.component?.className ?: "splash dialog"} ----")
        dump(root, 0)
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots").apply { mkdirs() }.resolve("app-start.png")
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
    }

    private fun dump(v: View, depth: Int) {
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        if (v.visibility == View.VISIBLE) println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
