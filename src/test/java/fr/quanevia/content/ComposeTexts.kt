package fr.quanevia.content

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/**
 * What a screen shows: the texts of its views and of its Compose semantics tree (the texts a user sees, not
 * what she types), and the buttons she taps.
 */
object ComposeTexts {
    private fun roots(v: View): List<ViewRootForTest> = when {
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodesUnder(root: ViewRootForTest): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun nodes(activity: Activity): List<SemanticsNode> = roots(activity.window.decorView).flatMap { nodesUnder(it) }

    private fun textOf(n: SemanticsNode): String? =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts shown under [view]: visible text views (not edit fields) and Compose content. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is EditText -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewRootForTest -> nodesUnder(view).mapNotNull { textOf(it) }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until a shown text contains [text]; the texts shown at the end. */
    fun await(activity: Activity, text: String, timeoutMillis: Long = 10_000): List<String> =
        await({ listOf(activity.window.decorView) }, text, timeoutMillis = timeoutMillis)

    /** Runs the main looper until every one of [wanted] is contained in a text shown under [roots] (e.g. dialogs' windows). */
    fun await(roots: () -> List<View>, vararg wanted: String, timeoutMillis: Long = 10_000): List<String> {
        val deadline = System.currentTimeMillis() + timeoutMillis
        var shown = roots().flatMap { texts(it) }
        while (!wanted.all { w -> shown.any { it.contains(w) } } && System.currentTimeMillis() < deadline) {
            // The clock moves on too, so the frames that lay out what changed are drawn.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
            shown = roots().flatMap { texts(it) }
        }
        return shown
    }

    /** Taps the nearest clickable node at or above the node showing [text]. */
    fun click(activity: Activity, text: String) {
        var n: SemanticsNode? = nodes(activity).first { textOf(it)?.contains(text) == true }
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(activity.mainLooper).idle()
    }

    /** Taps, as a finger does (a touch down and up on the screen), the middle of the node showing [text]. */
    fun tap(activity: Activity, text: String) {
        val (root, node) = roots(activity.window.decorView).firstNotNullOf { r -> nodesUnder(r).firstOrNull { textOf(it)?.contains(text) == true }?.let { r to it } }
        val centre = node.boundsInRoot.center
        val view = root.view
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, centre.x, centre.y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(activity.mainLooper).idle()
    }

    /** The texts of every Compose root in the window, roots that AndroidView hosts nest in another one included. */
    fun nestedTexts(activity: Activity): List<String> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        fun under(v: View): List<String> =
            (if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode).mapNotNull { textOf(it) } else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { under(g.getChildAt(it)) } } ?: emptyList())
        return under(activity.window.decorView)
    }
}
