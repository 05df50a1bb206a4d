package com.syvinor.shake.internal.domain.models

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTest {

    private fun touch(i: Int) = TouchEvent().apply { timestamp = "t$i" }

    @Test
    fun historyKeepsAtMostAThousandAndOneEventsDroppingTheOldest() {
        val history = ActivityHistory()
        repeat(1003) { history.addTouchEvent(touch(it)) }

        assertEquals(1001, history.size())
        assertEquals("t2", history.touchEvents.first().timestamp)
        assertEquals("t1002", history.touchEvents.last().timestamp)
    }
}
