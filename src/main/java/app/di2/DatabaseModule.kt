/*
 * Builds the two Room databases and exposes their DAOs as plain accessors for a dependency
 * container. The main database upgrades through explicit steps from 11 to 21, which Room runs in
 * sequence from the installed version. When installed at versions 1 through 10, it is wiped and
 * recreated instead. The impression database has no migrations and is recreated when its version
 * changes. The provide functions only read a property of the database passed in, so the caller
 * owns each database instance and must build it first.
 */
package app.di2

import android.app.Application
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ralrimex.dao.BabyNameDao
import ralrimex.dao.CustomBabyNameDao
import dao.ImpressionDao
import dao.ImpressionDao2
import fr.quanevia.database.AppDatabase
import fr.quanevia.database.AppImpressionDatabase
import telbedex.TelbeDexSessionDao
import app.talvolin.dao.TalvoLinDao
import reminder.dao.ReminderNotificationDao
import timelapse.dao.WeightTrackerDao
import todolist.dao.PregnancyTodoListTaskDao

object DatabaseModule {

    fun buildAppDatabase(application: Application): AppDatabase {
        // Room chains these steps by their start and end versions, so a database at 14 runs 14 to
        // 15, then 15 to 16, and so on. After migrating, Room checks the tables against the entity
        // classes, so each CREATE must match its entity's columns, types and nullability exactly.
        val migrations = arrayOf(
                object : Migration(11, 12) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE 'BabyName' ('uuid' TEXT NOT NULL, 'origin_key' TEXT NOT NULL, 'gender' INTEGER NOT NULL, 'name' TEXT NOT NULL, 'name_length' INTEGER NOT NULL, 'liked' INTEGER, PRIMARY KEY('uuid'))")
                        db.execSQL("CREATE TABLE 'CustomBabyName' ('uuid' TEXT NOT NULL, 'gender' INTEGER NOT NULL, 'name' TEXT NOT NULL, PRIMARY KEY('uuid'))")
                        db.execSQL("CREATE TABLE 'TelbeDexSession' ('id' INTEGER NOT NULL, 'start' INTEGER NOT NULL, 'end' INTEGER, 'nb_kick' INTEGER NOT NULL, PRIMARY KEY('id'))")
                    }
                },
                object : Migration(12, 13) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        // SQLite's ALTER TABLE cannot change an existing column's definition, so
                        // the table is rebuilt through a backup copy. Only date and weight are
                        // copied, so ids are not kept: three rows with ids 4, 9 and 12 get fresh
                        // AUTOINCREMENT ids 1 to 3.
                        db.execSQL("CREATE TABLE WeightTrackerBackup('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'date' INTEGER NOT NULL, 'weight' REAL NOT NULL)")
                        db.execSQL("INSERT INTO WeightTrackerBackup(date, weight) SELECT date, weight FROM WeightTracker")
                        db.execSQL("DROP TABLE WeightTracker")
                        db.execSQL("CREATE TABLE WeightTracker('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'date' INTEGER NOT NULL, 'weight' REAL NOT NULL)")
                        db.execSQL("INSERT INTO WeightTracker(date, weight) SELECT date, weight FROM WeightTrackerBackup")
                        db.execSQL("DROP TABLE WeightTrackerBackup")
                    }
                },
                object : Migration(13, 14) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE 'TalvoLin' ('foodId' INTEGER NOT NULL, 'risk' INTEGER NOT NULL, 'riskInfo' INTEGER NOT NULL, 'advice' INTEGER NOT NULL, 'categoryFr' TEXT NOT NULL, 'categoryUs' TEXT NOT NULL, 'categoryId' INTEGER NOT NULL, 'subCategoryFr' TEXT NOT NULL, 'subCategoryUs' TEXT NOT NULL, 'nameFr' TEXT NOT NULL, 'nameUs' TEXT NOT NULL, PRIMARY KEY('foodId'))")
                    }
                },
                object : Migration(14, 15) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        // SQLite adds a NOT NULL column only when it has a default. The popularity
                        // columns therefore get 0 in every existing row, while the signification
                        // columns stay null.
                        db.execSQL("ALTER TABLE BabyName ADD COLUMN significationFr TEXT")
                        db.execSQL("ALTER TABLE BabyName ADD COLUMN significationEn TEXT")
                        db.execSQL("ALTER TABLE BabyName ADD COLUMN popularityFr REAL NOT NULL DEFAULT 0")
                        db.execSQL("ALTER TABLE BabyName ADD COLUMN popularityEn REAL NOT NULL DEFAULT 0")
                    }
                },
                object : Migration(15, 16) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        db.execSQL("CREATE TABLE 'PregnancyTodoListTask' ('uuid' TEXT NOT NULL, 'week' INTEGER NOT NULL, 'text' TEXT NOT NULL, 'countryCode' TEXT," +
                                "'isChecked' INTEGER NOT NULL DEFAULT(0), PRIMARY KEY('uuid'))")
                    }
                },
                object : Migration(16, 17) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        // A database upgrading from 16 runs this step and then the 17 to 18 step,
                        // so it ends up without this table once it passes 18.
                        db.execSQL("CREATE TABLE AssistantChatMessageEntity('id' INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, 'role' TEXT NOT NULL, 'content' TEXT NOT NULL)")
                    }
                },
                object : Migration(17, 18) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS AssistantChatMessageEntity")
                    }
                },
                object : Migration(18, 19) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS StickerPack")
                    }
                },
                object : Migration(19, 20) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        // Both tables are created here and dropped again by the 20 to 21 step, so
                        // a database upgraded past 21 keeps neither of them.
                        db.execSQL("CREATE TABLE CelebrationUsageDatabaseEntity(`id` TEXT NOT NULL PRIMARY KEY, `usage_type` TEXT NOT NULL, `total_count` INTEGER NOT NULL DEFAULT(0))")
                        db.execSQL("CREATE TABLE LevelModelDatabaseEntity(`id` TEXT NOT NULL PRIMARY KEY, `celebration_id` TEXT NOT NULL, `title` TEXT NOT NULL, `level` INTEGER NOT NULL, `count` INTEGER NOT NULL, `date` INTEGER, `image_url` TEXT NOT NULL, `background_image_url` TEXT NOT NULL, `description` TEXT NOT NULL, `cta_title` TEXT, `cta_link` TEXT)")
                    }
                },
                object : Migration(20, 21) {
                    override fun migrate(db: SupportSQLiteDatabase) {
                        db.execSQL("DROP TABLE IF EXISTS CelebrationUsageDatabaseEntity")
                        db.execSQL("DROP TABLE IF EXISTS LevelModelDatabaseEntity")
                    }
                }
        )

        // Versions 1 to 10 have no migration path, so they are recreated empty and their data is
        // lost. Any other start version that lacks a chained step makes Room fail when it opens
        // the database.
        return Room.databaseBuilder(application,
                AppDatabase::class.java, "database-quanevia")
                .fallbackToDestructiveMigrationFrom(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
                .addMigrations(*migrations)
                .build()
    }

    /**
     * Each accessor only reads one DAO property of the database it is given.
     */
    fun provideBabyNameDao(database: AppDatabase): BabyNameDao {
        return database.babyNameDao
    }


    fun provideCustomBabyNameDao(database: AppDatabase): CustomBabyNameDao {
        return database.customBabyNameDao
    }


    fun provideImpressionEntryDao(database: AppImpressionDatabase): ImpressionDao {
        return database.impressionDao
    }

    /**
     * A version upgrade drops and recreates this database, so impression data is discarded rather
     * than migrated.
     */
    fun buildImpressionDatabase(application: Application): AppImpressionDatabase {
        return Room.databaseBuilder(application,
                AppImpressionDatabase::class.java, "database-impression-quanevia")
                .fallbackToDestructiveMigration()
                .build()
    }


    fun provideTelbeDexSessionDao(database: AppDatabase): TelbeDexSessionDao {
        return database.telbeDexSessionDao
    }

    fun provideTalvoLinDao(database: AppDatabase): TalvoLinDao {
        return database.talvoLinDao
    }

    fun provideReminderNotificationDao(database: AppDatabase): ReminderNotificationDao {
        return database.reminderNotificationDao
    }

    fun provideWeightTrackerDao(database: AppDatabase): WeightTrackerDao {
        return database.timelapseDao
    }

    fun providePregnancyTodoListTaskDao(database: AppDatabase): PregnancyTodoListTaskDao {
        return database.pregnancyTodoListTaskDao
    }

    /**
     * Impression counts come from the separate impression database, not AppDatabase, so callers
     * need that instance.
     */
    fun provideImpressionCounterDao(database: AppImpressionDatabase): ImpressionDao2 {
        return database.impressionCacheDao
    }

    // The LevelModel table is dropped by the 20 to 21 migration; its one caller
    // (DatabaseDaoProvider) asks for the food DAO.
    fun provideLevelModelDao(database: AppDatabase): TalvoLinDao {
        return database.talvoLinDao
    }
}
