package fr.quanevia.feed

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.quanevia.content.ComposeTexts
import org.robolectric.Shadows.shadowOf

/** What the feed screens need on top of ContentScreenSession, and the texts they show. */
object FeedScreens {
    /** Runs the main looper until [activity] shows [text], in its views or its Compose content (or 10 s pass); the texts shown then. */
    /** [step]: how far the clock moves each turn (after the app's start, whose frames wait for the clock). */
    fun awaitText(activity: Activity, text: String, step: java.time.Duration = java.time.Duration.ZERO): List<String> {
        val root = activity.window.decorView
        fun texts() = texts(root) + ComposeTexts.texts(activity)
        val deadline = System.currentTimeMillis() + 10_000
        var shown = texts()
        while (shown.none { it.contains(text) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(step)
            Thread.sleep(20)
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            shown = texts()
        }
        return shown
    }

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
