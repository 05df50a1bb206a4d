/*
 * Checks that TagHorizontalListView reports a tapped tag's identifier, that selectTag selects only
 * the tags with a matching identifier, and how tagColor maps hash values, including negative ones
 * and none, to colours.
 */
package fr.quanevia.design.molecules.post

import android.widget.TextView
import fr.quanevia.design.molecules.post.TagHorizontalListView.TagHorizontal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TagHorizontalListViewTest {

    @Test
    fun aTapReportsTheTag_andSelectTagSelectsOnlyTheMatchingOnes() {
        val view = TagHorizontalListView(RuntimeEnvironment.getApplication())
        view.layout(0, 0, 1000, 100)
        val clicked = mutableListOf<Any?>()
        view.setTags(listOf(TagHorizontal("Week 1", 1), TagHorizontal("Week 2", 2, isSelected = true))) { clicked += it.identifier }
        view.measure(1000, 100); view.layout(0, 0, 1000, 100)
        (view.getChildAt(0) as TextView).performClick()
        // The callback receives the tag's identifier, 1, and not its text.
        assertEquals(listOf<Any?>(1), clicked)

        view.selectTag(1)
        // Selecting 1 marks "Week 1" and clears the selection "Week 2" was built with.
        assertEquals(listOf(true, false), view.tags.map { it.isSelected })
        view.clearTags()
        assertTrue(view.tags.isEmpty())
    }

    @Test
    fun tagColour_acceptsNegativeHashes_andGreyWithoutOne() {
        // A negative hash must give a colour from the same set as a positive one.
        assertEquals(TagHorizontalListView.tagColor(3), TagHorizontalListView.tagColor(-2))
        // With no hash, the colour is the opaque grey 0xFFEEEEEE.
        assertEquals(0xFFEEEEEE.toInt(), TagHorizontalListView.tagColor(null))
    }
}
