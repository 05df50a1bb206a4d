/*
 * Writes a version-11 SQLite file by hand, then has DatabaseModule.buildAppDatabase open it. The
 * migrations must then carry it up to 21. The file holds three tables and one weight row. Reading
 * that row back shows data survives the upgrade. Writing into the baby-name, kick-session and
 * to-do tables, which the hand-built file lacks, shows the migrations created them.
 */
package app.di2

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import fr.quanevia.tools.ralrimex.entity.BabyName
import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseModuleMigrationTest {

    /** A database left at version 11 opens at 21 through the migrations: weights are kept, the tool tables are there. */
    @Test
    fun migratesFromVersion11To21() = runBlocking(Dispatchers.IO) {
        val app = RuntimeEnvironment.getApplication()
        // The app database opens its file at this path under "database-quanevia". SQLite does not
        // create missing parent directories, so they are made first.
        val file = app.getDatabasePath("database-quanevia").apply { parentFile?.mkdirs() }
        // use closes this raw handle before the app's database opens the same file.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE WeightTracker('id' INTEGER NOT NULL PRIMARY KEY, 'date' INTEGER NOT NULL, 'weight' REAL NOT NULL)")
            db.execSQL("CREATE TABLE `ReminderNotification` (`reminder_type_key` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `repeat_key` INTEGER NOT NULL, PRIMARY KEY(`reminder_type_key`))")
            db.execSQL("CREATE TABLE `Timelapse` (`uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `images` TEXT NOT NULL, `outputPath` TEXT NOT NULL, `reEncodeVideo` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
            // The date is epoch milliseconds. Only the weight, 61.5, is checked after the upgrade.
            db.execSQL("INSERT INTO WeightTracker(id, date, weight) VALUES (7, 1700000000000, 61.5)")
            // This sets SQLite's user_version, the number the upgrade path starts from.
            db.version = 11
        }

        val database = DatabaseModule.buildAppDatabase(app)
        val weights = database.weightTrackerDao.all
        // A single 61.5 means the row survived. A destructive rebuild would leave this list empty.
        assertEquals(listOf(61.5), weights.map { it.weight })

        // Version 11 has no baby-name table, so this insert succeeds only if a migration created
        // it.
        database.babyNameDao.insertAll(listOf(BabyName("n1", "baby_names_origin_fr", 0, "Louise", 6, null, null, null, 1.0, 1.0)))
        assertEquals("Louise", database.babyNameDao.findByUuid("n1")!!.name)
        // insert returns the new row id, which lastSession must give back.
        val id = database.telbeDexSessionDao.insert(TelbeDexSession(start = 1L, end = null, nbKick = 3))
        assertEquals(id, database.telbeDexSessionDao.lastSession.id)
        assertEquals(0, database.pregnancyTodoListTaskDao.count)
        // This reads the version stored in the file after opening, not a constant in the code.
        assertEquals(21, database.openHelper.readableDatabase.version)
        database.close()
    }
}
