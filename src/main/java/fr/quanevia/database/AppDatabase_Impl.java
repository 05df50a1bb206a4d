/*
 * Implements the app's Room database over eight tables: WeightTracker, ReminderNotification,
 * Timelapse, BabyName, CustomBabyName, TelbeDexSession, TalvoLin and PregnancyTodoListTask.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates the schema at
 * version 21, and passes it to the configured SQLite helper factory. When the database opens,
 * onOpen stores the connection in mDatabase and starts the invalidation tracker built by
 * createInvalidationTracker, which watches the same eight table names. clearAllTables empties
 * every table in one transaction. Each DAO getter creates its DAO on first use under a lock on
 * this object, and later calls return that same instance.
 */
package fr.quanevia.database;

import ralrimex.dao.BabyNameDao;
import ralrimex.dao.BabyNameDaoImpl;
import ralrimex.dao.CustomBabyNameDao;
import ralrimex.dao.CustomBabyNameDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import telbedex.TelbeDexSessionDao;
import telbedex.TelbeDexSessionDao_Impl;
import app.talvolin.dao.TalvoLinDao;
import app.talvolin.dao.TalvoLinDaoImpl;
import todolist.dao.PregnancyTodoListTaskDao;
import todolist.dao.PregnancyTodoListTaskDao_Impl;
import reminder.dao.ReminderNotificationDao;
import reminder.dao.ReminderNotificationDao_Impl;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import timelapse.dao.WeightTrackerDao_Impl;
import weighttracker.WeightTrackerDao;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * "unchecked" covers the raw HashSet, Set, List and Map types used in the schema checks and in the
 * auto-migration methods below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter first runs. The fields are volatile so that a
  // reference assigned inside a getter's synchronized block is visible to threads that read it on
  // the getter's unsynchronized fast path.
  private volatile BabyNameDao _babyNameDao;

  private volatile CustomBabyNameDao _customBabyNameDao;

  private volatile TelbeDexSessionDao _telbeDexSessionDao;

  private volatile timelapse.dao.WeightTrackerDao _timelapseDao;

  private volatile ReminderNotificationDao _reminderNotificationDao;

  private volatile WeightTrackerDao _weightTrackerDao;

  private volatile PregnancyTodoListTaskDao _pregnancyTodoListTaskDao;

  private volatile TalvoLinDao _talvoLinDao;

  // Builds the SQLite open helper; the delegate handles schema version 21.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      // Creates all tables
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Runs only on a fresh database or after dropAllTables. Every column type and NOT NULL
        // flag here must match the expected TableInfo built in onValidateSchema, or validation
        // fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WeightTracker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReminderNotification` (`reminder_type_key` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `repeat_key` INTEGER NOT NULL, PRIMARY KEY(`reminder_type_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Timelapse` (`uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `images` TEXT NOT NULL, `outputPath` TEXT NOT NULL, `reEncodeVideo` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BabyName` (`uuid` TEXT NOT NULL, `origin_key` TEXT NOT NULL, `gender` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_length` INTEGER NOT NULL, `liked` INTEGER, `significationFr` TEXT, `significationEn` TEXT, `popularityFr` REAL NOT NULL, `popularityEn` REAL NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomBabyName` (`uuid` TEXT NOT NULL, `gender` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TelbeDexSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER, `nb_kick` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TalvoLin` (`risk` INTEGER NOT NULL, `riskInfo` INTEGER NOT NULL, `advice` INTEGER NOT NULL, `categoryFr` TEXT NOT NULL, `categoryUs` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `subCategoryFr` TEXT NOT NULL, `subCategoryUs` TEXT NOT NULL, `foodId` INTEGER NOT NULL, `nameFr` TEXT NOT NULL, `nameUs` TEXT NOT NULL, PRIMARY KEY(`foodId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PregnancyTodoListTask` (`uuid` TEXT NOT NULL, `week` INTEGER NOT NULL, `text` TEXT NOT NULL, `countryCode` TEXT, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // room_master_table holds one row, with id 42, that records the schema identity hash.
        // INSERT OR REPLACE overwrites that row instead of adding another, so rerunning
        // createAllTables keeps a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6956f763c1647392a93313a58fc3862a')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops the eight entity tables for a destructive migration. room_master_table is not
        // dropped, and its id-42 row is replaced when createAllTables inserts the hash again.
        _db.execSQL("DROP TABLE IF EXISTS `WeightTracker`");
        _db.execSQL("DROP TABLE IF EXISTS `ReminderNotification`");
        _db.execSQL("DROP TABLE IF EXISTS `Timelapse`");
        _db.execSQL("DROP TABLE IF EXISTS `BabyName`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomBabyName`");
        _db.execSQL("DROP TABLE IF EXISTS `TelbeDexSession`");
        _db.execSQL("DROP TABLE IF EXISTS `TalvoLin`");
        _db.execSQL("DROP TABLE IF EXISTS `PregnancyTodoListTask`");
        // mCallbacks is null when no callbacks were registered. The loop reads the size once and
        // calls each callback's onDestructiveMigration in registration order.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Database created
      @Override
      public void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // User onCreate callbacks receive the database after createAllTables has built the tables.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Database opened
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before user
        // onOpen callbacks run, so both already work against the open connection.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migration
      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run. None of the tables created
        // above is an FTS table.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // After migration
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      // Validates the existing schema against the entities
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each table is checked in the same way. An expected TableInfo is built from column name,
        // type affinity, not-null flag and primary-key position (1 for the key column, 0 for the
        // others), then compared with what TableInfo.read finds in the file. The first table that
        // differs returns a failure at once, and the tables after it are not checked.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsWeightTracker = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsWeightTracker.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsWeightTracker.put("date", new androidx.room.util.TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        _columnsWeightTracker.put("weight", new androidx.room.util.TableInfo.Column("weight", "REAL", true, 0, null, 1));
        // The expected foreign-key and index sets are empty because the CREATE statements declare
        // none.
        final HashSet _foreignKeysWeightTracker = new HashSet(0);
        final HashSet _indicesWeightTracker = new HashSet(0);
        final androidx.room.util.TableInfo _infoWeightTracker = new androidx.room.util.TableInfo("WeightTracker", _columnsWeightTracker, _foreignKeysWeightTracker, _indicesWeightTracker);
        final androidx.room.util.TableInfo _existingWeightTracker = androidx.room.util.TableInfo.read(_db, "WeightTracker");
        if (! _infoWeightTracker.equals(_existingWeightTracker)) {
          // The failure message names the table and its entity class and prints the expected and
          // found descriptions, so a schema drift can be diagnosed from the text alone.
          return new RoomOpenHelper.ValidationResult(false, "WeightTracker(fr.quanevia.tools.weighttracker.data.entity.WeightTracker).\n"
                  + " Expected:\n" + _infoWeightTracker + "\n"
                  + " Found:\n" + _existingWeightTracker);
        }
        // reminder_type_key is the primary key, so the table holds at most one row per reminder
        // type key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsReminderNotification = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsReminderNotification.put("reminder_type_key", new androidx.room.util.TableInfo.Column("reminder_type_key", "INTEGER", true, 1, null, 1));
        _columnsReminderNotification.put("hour", new androidx.room.util.TableInfo.Column("hour", "INTEGER", true, 0, null, 1));
        _columnsReminderNotification.put("minutes", new androidx.room.util.TableInfo.Column("minutes", "INTEGER", true, 0, null, 1));
        _columnsReminderNotification.put("repeat_key", new androidx.room.util.TableInfo.Column("repeat_key", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysReminderNotification = new HashSet(0);
        final HashSet _indicesReminderNotification = new HashSet(0);
        final androidx.room.util.TableInfo _infoReminderNotification = new androidx.room.util.TableInfo("ReminderNotification", _columnsReminderNotification, _foreignKeysReminderNotification, _indicesReminderNotification);
        final androidx.room.util.TableInfo _existingReminderNotification = androidx.room.util.TableInfo.read(_db, "ReminderNotification");
        if (! _infoReminderNotification.equals(_existingReminderNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "ReminderNotification(fr.quanevia.tools.reminder.data.model.ReminderNotification).\n"
                  + " Expected:\n" + _infoReminderNotification + "\n"
                  + " Found:\n" + _existingReminderNotification);
        }
        // Timelapse is keyed by the text uuid; reEncodeVideo is stored as an INTEGER and is not
        // nullable.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTimelapse = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsTimelapse.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsTimelapse.put("position", new androidx.room.util.TableInfo.Column("position", "INTEGER", true, 0, null, 1));
        _columnsTimelapse.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsTimelapse.put("images", new androidx.room.util.TableInfo.Column("images", "TEXT", true, 0, null, 1));
        _columnsTimelapse.put("outputPath", new androidx.room.util.TableInfo.Column("outputPath", "TEXT", true, 0, null, 1));
        _columnsTimelapse.put("reEncodeVideo", new androidx.room.util.TableInfo.Column("reEncodeVideo", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTimelapse = new HashSet(0);
        final HashSet _indicesTimelapse = new HashSet(0);
        final androidx.room.util.TableInfo _infoTimelapse = new androidx.room.util.TableInfo("Timelapse", _columnsTimelapse, _foreignKeysTimelapse, _indicesTimelapse);
        final androidx.room.util.TableInfo _existingTimelapse = androidx.room.util.TableInfo.read(_db, "Timelapse");
        if (! _infoTimelapse.equals(_existingTimelapse)) {
          return new RoomOpenHelper.ValidationResult(false, "Timelapse(fr.quanevia.tools.timelapse.data.entity.Timelapse).\n"
                  + " Expected:\n" + _infoTimelapse + "\n"
                  + " Found:\n" + _existingTimelapse);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsBabyName = new HashMap<String, androidx.room.util.TableInfo.Column>(10);
        _columnsBabyName.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsBabyName.put("origin_key", new androidx.room.util.TableInfo.Column("origin_key", "TEXT", true, 0, null, 1));
        _columnsBabyName.put("gender", new androidx.room.util.TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsBabyName.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsBabyName.put("name_length", new androidx.room.util.TableInfo.Column("name_length", "INTEGER", true, 0, null, 1));
        _columnsBabyName.put("liked", new androidx.room.util.TableInfo.Column("liked", "INTEGER", false, 0, null, 1));
        _columnsBabyName.put("significationFr", new androidx.room.util.TableInfo.Column("significationFr", "TEXT", false, 0, null, 1));
        _columnsBabyName.put("significationEn", new androidx.room.util.TableInfo.Column("significationEn", "TEXT", false, 0, null, 1));
        _columnsBabyName.put("popularityFr", new androidx.room.util.TableInfo.Column("popularityFr", "REAL", true, 0, null, 1));
        _columnsBabyName.put("popularityEn", new androidx.room.util.TableInfo.Column("popularityEn", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysBabyName = new HashSet(0);
        final HashSet _indicesBabyName = new HashSet(0);
        final androidx.room.util.TableInfo _infoBabyName = new androidx.room.util.TableInfo("BabyName", _columnsBabyName, _foreignKeysBabyName, _indicesBabyName);
        final androidx.room.util.TableInfo _existingBabyName = androidx.room.util.TableInfo.read(_db, "BabyName");
        if (! _infoBabyName.equals(_existingBabyName)) {
          return new RoomOpenHelper.ValidationResult(false, "BabyName(fr.quanevia.tools.ralrimex.entity.BabyName).\n"
                  + " Expected:\n" + _infoBabyName + "\n"
                  + " Found:\n" + _existingBabyName);
        }
        // CustomBabyName repeats BabyName's uuid, gender and name columns with the same types, but
        // has none of the other seven columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsCustomBabyName = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsCustomBabyName.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsCustomBabyName.put("gender", new androidx.room.util.TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsCustomBabyName.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomBabyName = new HashSet(0);
        final HashSet _indicesCustomBabyName = new HashSet(0);
        final androidx.room.util.TableInfo _infoCustomBabyName = new androidx.room.util.TableInfo("CustomBabyName", _columnsCustomBabyName, _foreignKeysCustomBabyName, _indicesCustomBabyName);
        final androidx.room.util.TableInfo _existingCustomBabyName = androidx.room.util.TableInfo.read(_db, "CustomBabyName");
        if (! _infoCustomBabyName.equals(_existingCustomBabyName)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomBabyName(fr.quanevia.tools.ralrimex.entity.CustomBabyName).\n"
                  + " Expected:\n" + _infoCustomBabyName + "\n"
                  + " Found:\n" + _existingCustomBabyName);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTelbeDexSession = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        _columnsTelbeDexSession.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsTelbeDexSession.put("start", new androidx.room.util.TableInfo.Column("start", "INTEGER", true, 0, null, 1));
        _columnsTelbeDexSession.put("end", new androidx.room.util.TableInfo.Column("end", "INTEGER", false, 0, null, 1));
        _columnsTelbeDexSession.put("nb_kick", new androidx.room.util.TableInfo.Column("nb_kick", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTelbeDexSession = new HashSet(0);
        final HashSet _indicesTelbeDexSession = new HashSet(0);
        final androidx.room.util.TableInfo _infoTelbeDexSession = new androidx.room.util.TableInfo("TelbeDexSession", _columnsTelbeDexSession, _foreignKeysTelbeDexSession, _indicesTelbeDexSession);
        final androidx.room.util.TableInfo _existingTelbeDexSession = androidx.room.util.TableInfo.read(_db, "TelbeDexSession");
        if (! _infoTelbeDexSession.equals(_existingTelbeDexSession)) {
          return new RoomOpenHelper.ValidationResult(false, "TelbeDexSession(fr.quanevia.tools.telbedex.data.model.TelbeDexSession).\n"
                  + " Expected:\n" + _infoTelbeDexSession + "\n"
                  + " Found:\n" + _existingTelbeDexSession);
        }
        // foodId is the ninth column but carries primaryKeyPosition 1. The key is marked by that
        // position value, not by the column's place in the map.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsTalvoLin = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
        _columnsTalvoLin.put("risk", new androidx.room.util.TableInfo.Column("risk", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("riskInfo", new androidx.room.util.TableInfo.Column("riskInfo", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("advice", new androidx.room.util.TableInfo.Column("advice", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("categoryFr", new androidx.room.util.TableInfo.Column("categoryFr", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("categoryUs", new androidx.room.util.TableInfo.Column("categoryUs", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("categoryId", new androidx.room.util.TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("subCategoryFr", new androidx.room.util.TableInfo.Column("subCategoryFr", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("subCategoryUs", new androidx.room.util.TableInfo.Column("subCategoryUs", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("foodId", new androidx.room.util.TableInfo.Column("foodId", "INTEGER", true, 1, null, 1));
        _columnsTalvoLin.put("nameFr", new androidx.room.util.TableInfo.Column("nameFr", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("nameUs", new androidx.room.util.TableInfo.Column("nameUs", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTalvoLin = new HashSet(0);
        final HashSet _indicesTalvoLin = new HashSet(0);
        final androidx.room.util.TableInfo _infoTalvoLin = new androidx.room.util.TableInfo("TalvoLin", _columnsTalvoLin, _foreignKeysTalvoLin, _indicesTalvoLin);
        final androidx.room.util.TableInfo _existingTalvoLin = androidx.room.util.TableInfo.read(_db, "TalvoLin");
        if (! _infoTalvoLin.equals(_existingTalvoLin)) {
          return new RoomOpenHelper.ValidationResult(false, "TalvoLin(fr.quanevia.tools.talvolin.data.entity.TalvoLin).\n"
                  + " Expected:\n" + _infoTalvoLin + "\n"
                  + " Found:\n" + _existingTalvoLin);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsPregnancyTodoListTask = new HashMap<String, androidx.room.util.TableInfo.Column>(5);
        _columnsPregnancyTodoListTask.put("uuid", new androidx.room.util.TableInfo.Column("uuid", "TEXT", true, 1, null, 1));
        _columnsPregnancyTodoListTask.put("week", new androidx.room.util.TableInfo.Column("week", "INTEGER", true, 0, null, 1));
        _columnsPregnancyTodoListTask.put("text", new androidx.room.util.TableInfo.Column("text", "TEXT", true, 0, null, 1));
        _columnsPregnancyTodoListTask.put("countryCode", new androidx.room.util.TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        _columnsPregnancyTodoListTask.put("isChecked", new androidx.room.util.TableInfo.Column("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPregnancyTodoListTask = new HashSet(0);
        final HashSet _indicesPregnancyTodoListTask = new HashSet(0);
        final androidx.room.util.TableInfo _infoPregnancyTodoListTask = new androidx.room.util.TableInfo("PregnancyTodoListTask", _columnsPregnancyTodoListTask, _foreignKeysPregnancyTodoListTask, _indicesPregnancyTodoListTask);
        final androidx.room.util.TableInfo _existingPregnancyTodoListTask = androidx.room.util.TableInfo.read(_db, "PregnancyTodoListTask");
        if (! _infoPregnancyTodoListTask.equals(_existingPregnancyTodoListTask)) {
          return new RoomOpenHelper.ValidationResult(false, "PregnancyTodoListTask(fr.quanevia.tools.pregnancytodolist.data.dao.PregnancyTodoListTask).\n"
                  + " Expected:\n" + _infoPregnancyTodoListTask + "\n"
                  + " Found:\n" + _existingPregnancyTodoListTask);
        }
        // Reached only when all eight tables match their expected definitions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6956f763c1647392a93313a58fc3862a", "e8e187465ebd48e5521f599a211654f8");
    // The helper is given the context, file name and the RoomOpenHelper as its callback. The
    // callback's create, upgrade and open hooks therefore route into the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Creating the helper does not open the file. The delegate runs when a readable or writable
    // database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Empties every table in one transaction, then reclaims the space outside it.
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries, because the
    // deletes and VACUUM below can take a long time.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction. If any execSQL throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, so either all tables are emptied or none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `WeightTracker`");
      _db.execSQL("DELETE FROM `ReminderNotification`");
      _db.execSQL("DELETE FROM `Timelapse`");
      _db.execSQL("DELETE FROM `BabyName`");
      _db.execSQL("DELETE FROM `CustomBabyName`");
      _db.execSQL("DELETE FROM `TelbeDexSession`");
      _db.execSQL("DELETE FROM `TalvoLin`");
      _db.execSQL("DELETE FROM `PregnancyTodoListTask`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, so deleted pages are written back from the
      // WAL into the main file. VACUUM cannot run inside a transaction, so when clearAllTables is
      // called inside an outer transaction, inTransaction stays true and VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Creates the invalidation tracker for all tables
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. The table
    // names passed to the tracker must match the CREATE statements, or observers of a misspelled
    // table would not be notified.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "WeightTracker","ReminderNotification","Timelapse","BabyName","CustomBabyName","TelbeDexSession","TalvoLin","PregnancyTodoListTask");
  }

  // Required type converters per DAO
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares. The two
    // WeightTrackerDao interfaces from different packages stay separate keys because their Class
    // objects differ.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TalvoLinDao.class, TalvoLinDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReminderNotificationDao.class, ReminderNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightTrackerDao.class, weighttracker.WeightTrackerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelbeDexSessionDao.class, TelbeDexSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BabyNameDao.class, BabyNameDaoImpl.emptyList());
    _typeConvertersMap.put(CustomBabyNameDao.class, CustomBabyNameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(timelapse.dao.WeightTrackerDao.class, WeightTrackerDao_Impl.emptyList());
    _typeConvertersMap.put(PregnancyTodoListTaskDao.class, PregnancyTodoListTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Required auto-migration specs (none)
  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Auto migrations (none)
  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // No auto-migrations are declared; only the delegate's create, drop and validation paths
    // handle schema changes.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  // Uses double-checked locking. The first null check avoids locking once the DAO exists, and the
  // second check inside the lock stops two racing threads from each creating an instance. All
  // eight getters lock on this database object, so a first-time creation briefly blocks the
  // others' first-time creation.
  @Override
  public BabyNameDao getBabyNameDao() {
    if (_babyNameDao != null) {
      return _babyNameDao;
    } else {
      synchronized(this) {
        if(_babyNameDao == null) {
          _babyNameDao = new BabyNameDaoImpl(this);
        }
        return _babyNameDao;
      }
    }
  }

  // Same lazy creation as getBabyNameDao; the instance is built with this database and cached in
  // _customBabyNameDao.
  @Override
  public CustomBabyNameDao getCustomBabyNameDao() {
    if (_customBabyNameDao != null) {
      return _customBabyNameDao;
    } else {
      synchronized(this) {
        if(_customBabyNameDao == null) {
          _customBabyNameDao = new CustomBabyNameDao_Impl(this);
        }
        return _customBabyNameDao;
      }
    }
  }

  // Later calls return the cached instance without locking, because the volatile read on the fast
  // path already sees it.
  @Override
  public TelbeDexSessionDao getTelbeDexSessionDao() {
    if (_telbeDexSessionDao != null) {
      return _telbeDexSessionDao;
    } else {
      synchronized(this) {
        if(_telbeDexSessionDao == null) {
          _telbeDexSessionDao = new TelbeDexSessionDao_Impl(this);
        }
        return _telbeDexSessionDao;
      }
    }
  }

  // Builds its instance from WeightTrackerDao_Impl as imported from timelapse.dao, and caches it
  // in _timelapseDao rather than in _weightTrackerDao.
  @Override
  public timelapse.dao.WeightTrackerDao getTimelapseDao() {
    if (_timelapseDao != null) {
      return _timelapseDao;
    } else {
      synchronized(this) {
        if(_timelapseDao == null) {
          _timelapseDao = new WeightTrackerDao_Impl(this);
        }
        return _timelapseDao;
      }
    }
  }

  // The reminder DAO is created once per database instance and shared by all callers after that.
  @Override
  public ReminderNotificationDao getReminderNotificationDao() {
    if (_reminderNotificationDao != null) {
      return _reminderNotificationDao;
    } else {
      synchronized(this) {
        if(_reminderNotificationDao == null) {
          _reminderNotificationDao = new ReminderNotificationDao_Impl(this);
        }
        return _reminderNotificationDao;
      }
    }
  }

  // Declared return type is the interface imported from package weighttracker, unlike
  // getTimelapseDao's.
  @Override
  public WeightTrackerDao getWeightTrackerDao() {
    if (_weightTrackerDao != null) {
      return _weightTrackerDao;
    } else {
      synchronized(this) {
        if(_weightTrackerDao == null) {
          // Fully qualified because the simple name WeightTrackerDao_Impl is imported from
          // timelapse.dao.
          _weightTrackerDao = new weighttracker.WeightTrackerDao_Impl(this);
        }
        return _weightTrackerDao;
      }
    }
  }

  // The to-do list DAO follows the same two-check pattern; the write inside the lock is published
  // through the volatile field.
  @Override
  public PregnancyTodoListTaskDao getPregnancyTodoListTaskDao() {
    if (_pregnancyTodoListTaskDao != null) {
      return _pregnancyTodoListTaskDao;
    } else {
      synchronized(this) {
        if(_pregnancyTodoListTaskDao == null) {
          _pregnancyTodoListTaskDao = new PregnancyTodoListTaskDao_Impl(this);
        }
        return _pregnancyTodoListTaskDao;
      }
    }
  }

  // Last getter; its TalvoLinDaoImpl is keyed in getRequiredTypeConverters under
  // TalvoLinDao.class.
  @Override
  public TalvoLinDao getTalvoLinDao() {
    if (_talvoLinDao != null) {
      return _talvoLinDao;
    } else {
      synchronized(this) {
        if(_talvoLinDao == null) {
          _talvoLinDao = new TalvoLinDaoImpl(this);
        }
        return _talvoLinDao;
      }
    }
  }
}
