/*
 * Checks ItemSizeCalculator.computeSize for carousel items, once with a part-visible last item and
 * once with a single full-width item.
 */
package app.carousel

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemSizeCalculatorTest {

    @Test
    fun lastVisibleItemCountsAsAFraction_andHeightFollowsTheRatio() {
        val size = ItemSizeCalculator.computeSize(ItemSizeCalculator.ItemInfo(1000, 3, 0.5f, 20, 1.5f))
        assertEquals(384, size.width)
        // A height of 576 is the width of 384 times the ratio of 1.5.
        assertEquals(576, size.height)
        val one = ItemSizeCalculator.computeSize(ItemSizeCalculator.ItemInfo(300, 1, 1f, 20, 1f))
        // A single item, fully visible, takes the whole 300.
        assertEquals(300, one.width)
    }
}
