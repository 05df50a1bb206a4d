/*
 * Checks two text rules: which messages from the web page JsBridge.postMessage passes to
 * WebMessageCallback, and how highlightMentions turns "@" names into clickable spans.
 */
package app.extensions

import android.text.style.ClickableSpan
import android.view.View
import app.extensions.MentionHighlighter.highlightMentions
import fr.quanevia.models.items.ItemReactionEnum
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebAndMentionRulesTest {

    @Test
    fun webPageMessages_reachTheirCallbacks_andUnknownOrUnmatchedOnesAreDropped() {
        val seen = mutableListOf<Any>()
        // The callback records every value in call order, so the assertion checks both content and
        // order.
        val bridge = JsBridge(View(RuntimeEnvironment.getApplication()), object : WebMessageCallback {
            override fun onFontSizeChanged(fontSize: Int) { seen += fontSize }
            override fun onDarkModeChanged(darkMode: Boolean) { seen += darkMode }
            override fun onReactionSelected(reaction: ItemReactionEnum) { seen += reaction }
            override fun onHeaderTap(json: String) { seen += json }
        })
        // "TRUE" gives true and "yes" gives false, so only a case-insensitive "true" counts. "wow"
        // is no known reaction and "other" has no key, so neither reaches a callback.
        listOf("font_size=18", "darkmode=TRUE", "darkmode=yes", "reaction=hug", "reaction=wow", "header_tap={}", "other")
            .forEach(bridge::postMessage)
        // Seven messages go in and five values come out.
        assertEquals(listOf(18, true, false, ItemReactionEnum.HUG, "{}"), seen)
    }

    @Test
    fun mentions_becomeClickable_andAClickGivesTheNameWithoutTheAt() {
        val clicked = mutableListOf<String>()
        val text = "Hi @anna and @bob, see you".highlightMentions(RuntimeEnvironment.getApplication()) { clicked += it }
        // getSpans does not promise any order, so spans are sorted by start.
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        // "@bob," keeps its comma: a mention runs up to the next space, not to the end of the
        // word.
        assertEquals(listOf("@anna", "@bob,"), spans.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // The View exists only because onClick needs one.
        spans.first().onClick(View(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("anna"), clicked)
    }
}
