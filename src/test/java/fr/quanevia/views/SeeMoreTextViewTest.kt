/*
 * Checks SeeMoreTextView's cutting rule and its toggle. cutText returns null when the text fits
 * the limit. Otherwise it returns a cut ending in an ellipsis, or the whole text when expanded.
 * The view appends its toggle label after the shown text and goes back to cut when it gets new
 * content.
 */
package fr.quanevia.views

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SeeMoreTextViewTest {

    @Test
    fun cutText_keepsShortTextWhole_cutsLongTextWithEllipsis_showsAllWhenExpanded() {
        assertNull(SeeMoreTextView.cutText("short bio", 50, expanded = false))
        // Exactly 50 characters at a limit of 50 still counts as fitting, so the limit is
        // inclusive.
        assertNull(SeeMoreTextView.cutText("x".repeat(50), 50, expanded = false))
        assertEquals("abc…", SeeMoreTextView.cutText("abc def", 4, expanded = false))
        assertEquals("abc def", SeeMoreTextView.cutText("abc def", 4, expanded = true))
    }

    @Test
    fun toggle_switchesBetweenReadMoreAndReadLess_andNewContentStartsCut() {
        val view = SeeMoreTextView(RuntimeEnvironment.getApplication())
        view.setTextMaxLength(5)
        view.setToggleLabels("more", "less")
        view.setContent("hello world")
        // With a maximum of 5, "hello world" shows its first five characters, then an ellipsis, a
        // space and the "more" label.
        assertEquals("hello… more", view.text.toString())

        view.toggle()
        assertTrue(view.isExpanded)
        assertEquals("hello world less", view.text.toString())

        // Content shorter than the limit gets no label at all, and the expanded state is cleared.
        view.setContent("tiny")
        assertFalse(view.isExpanded)
        assertEquals("tiny", view.text.toString())
    }
}
