package app.di2

import android.app.Application
import androidx.room.Room
import dao.ImpressionDao
import dao.ImpressionDao2
import fr.quanevia.database.AppImpressionDatabase

// The impression database's part of DatabaseModule: it waits here with AppImpressionDatabase and the
// impression DAOs (their entities wait for the impression trackers).

fun DatabaseModule.provideImpressionEntryDao(database: AppImpressionDatabase): ImpressionDao {
    return database.impressionDao
}

/**
 * This is a separate file with its own schema version, independent of the main database.
 */
fun DatabaseModule.buildImpressionDatabase(application: Application): AppImpressionDatabase {
    return Room.databaseBuilder(application,
            AppImpressionDatabase::class.java, "database-impression-quanevia")
            .fallbackToDestructiveMigration()
            .build()
}

fun DatabaseModule.provideImpressionCounterDao(database: AppImpressionDatabase): ImpressionDao2 {
    return database.impressionCacheDao
}

