/*
 * Checks two ui helpers: splitting a text into plain and tagged parts in source order, and
 * choosing a profile picture. Robolectric runs it so a real application Context is available.
 */
package ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaggedTextTest {

    @Test
    fun taggedParts_areMarked_inSourceOrder_andAnUnclosedTagLeavesTheRestPlain() {
        assertEquals(
            listOf("a " to false, "b" to true, " c " to false, "d" to true),
            parseTaggedText("a <g>b</g> c <g>d</g>", "<g>", mutableListOf())
        )
        assertEquals(listOf("x" to true), parseTaggedText("<g>x</g>", "<g>", mutableListOf()))
        // With only an opening tag, the whole text stays one plain part, tag included.
        assertEquals(listOf("<g>open" to false), parseTaggedText("<g>open", "<g>", mutableListOf()))
    }

    @Test
    fun profilePicture_keepsARealPicture_andTheDefaultOneIsNotReal() {
        // Robolectric's application is the Context receiver that getProfilePic needs.
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals("https://cdn/p.jpg", context.getProfilePic("https://cdn/p.jpg", "ann"))
        assertEquals(false, isNonDefaultPic("https://images.example/default_profile_pic.jpg"))
    }
}
