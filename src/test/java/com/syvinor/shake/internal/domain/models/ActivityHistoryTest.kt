/*
 * Three checks on the kit's activity history: the in-memory history's size cap, the log writer's
 * one-line-per-event export, and the database upgrade from version 11 that lets the history be
 * stored. The events differ only in their timestamps.
 */
package com.syvinor.shake.internal.domain.models

import android.database.sqlite.SQLiteDatabase
import com.syvinor.shake.internal.ActivityHistoryLogWriter
import com.syvinor.shake.internal.DbObservables
import com.syvinor.shake.internal.FileUtils
import com.syvinor.shake.internal.ShakeDatabaseHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTest {

    /**
     * Builds a TouchEvent whose timestamp "t" plus the index identifies it in the asserts.
     */
    private fun touch(i: Int) = TouchEvent().apply { timestamp = "t$i" }

    @Test
    fun historyKeepsAtMostAThousandAndOneEventsDroppingTheOldest() {
        val history = ActivityHistory()
        repeat(1003) { history.addTouchEvent(touch(it)) }

        // Adding 1003 events against a cap of 1001 drops the two oldest, t0 and t1, so t2 comes
        // first and t1002 last.
        assertEquals(1001, history.size())
        assertEquals("t2", history.touchEvents.first().timestamp)
        assertEquals("t1002", history.touchEvents.last().timestamp)
    }

    /** The history's export, as the kit writes it: a line per event, the first one included. */
    @Test
    fun writtenLogHoldsEveryEventFromTheFirst() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "activity.log")
        // The writer is invoked as a function with the file path and events. Each event's format()
        // is expected as its own line, in order.
        ActivityHistoryLogWriter(FileUtils)(ActivityHistoryLogWriter.Params(file.path, listOf(touch(1), touch(2))))
        assertEquals(listOf(touch(1).format(), touch(2).format()), file.readLines())
    }

    /** The kit's database from an install at version 11 upgrades to one that stores the history. */
    @Test
    fun historyIsStoredAfterAnUpgradeFromVersionEleven() {
        val app = RuntimeEnvironment.getApplication()
        // A version-11 database is built by hand under the name the helper opens. Its parent
        // directory is created first because SQLite will not create missing directories.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("shake").apply { parentFile?.mkdirs() }, null).apply {
            listOf("touch_events", "network_requests", "view_controller_history_events", "system_events", "log_events",
                "console_log_events", "notification_events", "tickets", "users", "branding").forEach { execSQL("CREATE TABLE $it (id TEXT)") }
            // Marking the database as version 11 makes the helper treat it as an older install and
            // upgrade it rather than create it.
            version = 11
            close()
        }
        val database = ShakeDatabaseHelper(app, DbObservables())
        // The first insert opens the database, so the upgrade runs before the write; reading the
        // event back proves the upgraded schema stores history events.
        database.insertActivityHistoryEvent(touch(1))
        assertEquals(listOf("t1"), database.getActivityHistoryEvents().map { it.timestamp })
    }
}
