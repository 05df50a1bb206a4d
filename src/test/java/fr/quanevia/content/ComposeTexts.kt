package fr.quanevia.content

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** What a Compose screen shows, read from its semantics tree (the texts a user sees, the buttons she taps). */
object ComposeTexts {
    private fun roots(v: View): List<ViewRootForTest> = when {
        v is ViewRootForTest -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return roots(activity.window.decorView).flatMap { walk(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    private fun textOf(n: SemanticsNode): String? =
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }

    fun texts(activity: Activity): List<String> = nodes(activity).mapNotNull { textOf(it) }

    /** Runs the main looper until a shown text contains [text]; the texts shown at the end. */
    fun await(activity: Activity, text: String, timeoutMillis: Long = 10_000): List<String> {
        val deadline = System.currentTimeMillis() + timeoutMillis
        var shown = texts(activity)
        while (shown.none { it.contains(text) } && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            shown = texts(activity)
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

    /** The texts of every Compose root in the window, roots that AndroidView hosts nest in another one included. */
    fun nestedTexts(activity: Activity): List<String> {
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        fun under(v: View): List<String> =
            (if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode).mapNotNull { textOf(it) } else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { under(g.getChildAt(it)) } } ?: emptyList())
        return under(activity.window.decorView)
    }
}
