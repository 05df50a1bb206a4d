package com.syvinor.shake.internal.domain.models

import com.syvinor.shake.internal.ActivityHistoryLogWriter
import com.syvinor.shake.internal.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

    /** The history's export, as the kit writes it: a line per event, the first one included. */
    @Test
    fun writtenLogHoldsEveryEventFromTheFirst() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "activity.log")
        ActivityHistoryLogWriter(FileUtils)(ActivityHistoryLogWriter.Params(file.path, listOf(touch(1), touch(2))))
        assertEquals(listOf(touch(1).format(), touch(2).format()), file.readLines())
    }
}
