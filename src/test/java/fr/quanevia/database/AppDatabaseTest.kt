/*
 * Opens the Room database twice under one file name, to check the schema version on disk and that
 * a reminder written through the first instance reads back through the second. Main-thread queries
 * are allowed because the test calls the DAO directly on its own thread.
 */
package fr.quanevia.database

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import fr.quanevia.tools.reminder.data.model.ReminderNotification
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    /**
     * The same name on each call makes the reopened instance use the same database file.
     */
    private fun open(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "database-quanevia")
            .allowMainThreadQueries()
            .build()

    /** The generated AppDatabase_Impl creates schema 21 on disk, and a row written survives closing and reopening. */
    @Test
    fun opensAtVersion21AndKeepsARow() {
        val context = RuntimeEnvironment.getApplication()
        val reminder = ReminderNotification(2, 9, 30, 1)

        val database = open(context)
        database.reminderNotificationDao.insert(reminder)
        assertEquals(21, database.openHelper.readableDatabase.version)
        // Closing first makes the second instance read the row from the file, not from this one's
        // open connection.
        database.close()

        val reopened = open(context)
        // The test expects getByKey(2) to return a reminder equal to the one built with 2 as its
        // first argument.
        assertEquals(reminder, reopened.reminderNotificationDao.getByKey(2))
        reopened.close()
    }
}
