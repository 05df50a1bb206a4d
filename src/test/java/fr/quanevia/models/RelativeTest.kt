package fr.quanevia.models

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelativeTest {

    /** Two copies of one relative, one renamed since: equal, so a hash set keeps one. */
    @Test
    fun relativesThatAreEqualHashAlike() {
        val synced = Relative(id = "r1", firstName = "Lou", kind = Relative.KIND_CHILD)
        val renamed = Relative(id = "r1", firstName = "Louise", kind = Relative.KIND_CHILD)
        assertEquals(synced, renamed)
        assertEquals(1, hashSetOf(synced, renamed).size)
    }
}
