package fr.quanevia.database;

import ralrimex.dao.BabyNameDao;
import ralrimex.BabyNameDao_Impl;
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
import talvolin.TalvoLinDao;
import talvolin.TalvoLinDao_Impl;
import pregnancytodolist.PregnancyTodoListTaskDao;
import pregnancytodolist.PregnancyTodoListTaskDao_Impl;
import reminder.ReminderNotificationDao;
import reminder.ReminderNotificationDao_Impl;
import s3.g_2;
import s3.u_2;
import timelapse.TimelapseDao;
import timelapse.TimelapseDao_Impl;
import weighttracker.WeightTrackerDao;
import weighttracker.WeightTrackerDao_Impl;
import y3.h_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the unlocked null check in the getter sees a DAO fully published by another
  // thread; without it a reader could see a half-built object.
  private volatile BabyNameDao _babyNameDao;

  private volatile CustomBabyNameDao _customBabyNameDao;

  private volatile TelbeDexSessionDao _telbeDexSessionDao;

  private volatile TimelapseDao _timelapseDao;

  private volatile ReminderNotificationDao _reminderNotificationDao;

  private volatile WeightTrackerDao _weightTrackerDao;

  private volatile PregnancyTodoListTaskDao _pregnancyTodoListTaskDao;

  private volatile TalvoLinDao _talvoLinDao;

  // Builds the SQLite open helper; the delegate handles schema version 21.
  @Override
  protected h_2 h(g_2 configuration) {
    // The version passed here (21) must match the schema the create and validate steps describe;
    // an on-disk database with another version goes through migration before validation.
    final u_2 _openCallback = new u_2(configuration, new u_2.b_2(21) {
      // Creates all tables
      @Override
      public void a(y3.g_2 _db) {
        // Each statement uses IF NOT EXISTS so re-running creation on a partly created file does
        // not fail. Column types and NOT NULL flags here must match the validation step exactly,
        // or the open is rejected.
        _db.B("CREATE TABLE IF NOT EXISTS `WeightTracker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL)");
        _db.B("CREATE TABLE IF NOT EXISTS `ReminderNotification` (`reminder_type_key` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `repeat_key` INTEGER NOT NULL, PRIMARY KEY(`reminder_type_key`))");
        _db.B("CREATE TABLE IF NOT EXISTS `Timelapse` (`uuid` TEXT NOT NULL, `position` INTEGER NOT NULL, `name` TEXT NOT NULL, `images` TEXT NOT NULL, `outputPath` TEXT NOT NULL, `reEncodeVideo` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.B("CREATE TABLE IF NOT EXISTS `BabyName` (`uuid` TEXT NOT NULL, `origin_key` TEXT NOT NULL, `gender` INTEGER NOT NULL, `name` TEXT NOT NULL, `name_length` INTEGER NOT NULL, `liked` INTEGER, `significationFr` TEXT, `significationEn` TEXT, `popularityFr` REAL NOT NULL, `popularityEn` REAL NOT NULL, PRIMARY KEY(`uuid`))");
        _db.B("CREATE TABLE IF NOT EXISTS `CustomBabyName` (`uuid` TEXT NOT NULL, `gender` INTEGER NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.B("CREATE TABLE IF NOT EXISTS `TelbeDexSession` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER, `nb_kick` INTEGER NOT NULL)");
        _db.B("CREATE TABLE IF NOT EXISTS `TalvoLin` (`risk` INTEGER NOT NULL, `riskInfo` INTEGER NOT NULL, `advice` INTEGER NOT NULL, `categoryFr` TEXT NOT NULL, `categoryUs` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `subCategoryFr` TEXT NOT NULL, `subCategoryUs` TEXT NOT NULL, `foodId` INTEGER NOT NULL, `nameFr` TEXT NOT NULL, `nameUs` TEXT NOT NULL, PRIMARY KEY(`foodId`))");
        _db.B("CREATE TABLE IF NOT EXISTS `PregnancyTodoListTask` (`uuid` TEXT NOT NULL, `week` INTEGER NOT NULL, `text` TEXT NOT NULL, `countryCode` TEXT, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // The master table stores one row whose identity hash identifies this schema; it is the
        // same hash passed as the first hash argument below, so the two must change together.
        _db.B("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under id 42, so creating again overwrites the
        // hash rather than adding a duplicate row.
        _db.B("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6956f763c1647392a93313a58fc3862a')");
      }

      // Drops all tables and notifies the registered callbacks
      @Override
      public void b(y3.g_2 _db) {
        // Drops every entity table but leaves the master table; the create step then rewrites its
        // hash row in place.
        _db.B("DROP TABLE IF EXISTS `WeightTracker`");
        _db.B("DROP TABLE IF EXISTS `ReminderNotification`");
        _db.B("DROP TABLE IF EXISTS `Timelapse`");
        _db.B("DROP TABLE IF EXISTS `BabyName`");
        _db.B("DROP TABLE IF EXISTS `CustomBabyName`");
        _db.B("DROP TABLE IF EXISTS `TelbeDexSession`");
        _db.B("DROP TABLE IF EXISTS `TalvoLin`");
        _db.B("DROP TABLE IF EXISTS `PregnancyTodoListTask`");
        // The callback list may be null when none were registered, so it is checked before
        // looping. The size is read once, so callbacks added during the loop are not called.
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      // Database created
      @Override
      public void c(y3.g_2 _db) {
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      // Database opened
      @Override
      public void d(y3.g_2 _db) {
        // The open database is stored before the callbacks run, so a callback that issues queries
        // through this instance finds it set.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.x(_db);
        if (AppDatabase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.h.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      // Before migration
      @Override
      public void f(y3.g_2 _db) {
        // Runs before migration steps are applied; the after-migration hook does nothing.
        w3.b_2.a(_db);
      }

      // After migration
      @Override
      public void e(y3.g_2 _db) {
      }

      // Validates the existing schema against the entities
      @Override
      public u_2.c_2 g(y3.g_2 _db) {
        // Validation compares an expected description of each table with the one read from the
        // file, table by table, and stops at the first mismatch. The map capacity equals the
        // column count, here 3.
        final HashMap<String, w3.e_2.a_2> _columnsWeightTracker = new HashMap<String, w3.e_2.a_2>(3);
        // Arguments are name, type, not-null flag and primary-key position. A position of 1 marks
        // the single key column; 0 means not part of the key.
        _columnsWeightTracker.put("id", new w3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsWeightTracker.put("date", new w3.e_2.a_2("date", "INTEGER", true, 0, null, 1));
        _columnsWeightTracker.put("weight", new w3.e_2.a_2("weight", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysWeightTracker = new HashSet(0);
        final HashSet _indicesWeightTracker = new HashSet(0);
        final w3.e_2 _infoWeightTracker = new w3.e_2("WeightTracker", _columnsWeightTracker, _foreignKeysWeightTracker, _indicesWeightTracker);
        final w3.e_2 _existingWeightTracker = w3.e_2.a(_db, "WeightTracker");
        // On mismatch the result carries false plus expected and found text, so the error names
        // both the table and the entity class.
        if (! _infoWeightTracker.equals(_existingWeightTracker)) {
          return new u_2.c_2(false, "WeightTracker(fr.quanevia.tools.weighttracker.data.entity.WeightTracker).\n"
                  + " Expected:\n" + _infoWeightTracker + "\n"
                  + " Found:\n" + _existingWeightTracker);
        }
        final HashMap<String, w3.e_2.a_2> _columnsReminderNotification = new HashMap<String, w3.e_2.a_2>(4);
        _columnsReminderNotification.put("reminder_type_key", new w3.e_2.a_2("reminder_type_key", "INTEGER", true, 1, null, 1));
        _columnsReminderNotification.put("hour", new w3.e_2.a_2("hour", "INTEGER", true, 0, null, 1));
        _columnsReminderNotification.put("minutes", new w3.e_2.a_2("minutes", "INTEGER", true, 0, null, 1));
        _columnsReminderNotification.put("repeat_key", new w3.e_2.a_2("repeat_key", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysReminderNotification = new HashSet(0);
        final HashSet _indicesReminderNotification = new HashSet(0);
        final w3.e_2 _infoReminderNotification = new w3.e_2("ReminderNotification", _columnsReminderNotification, _foreignKeysReminderNotification, _indicesReminderNotification);
        final w3.e_2 _existingReminderNotification = w3.e_2.a(_db, "ReminderNotification");
        if (! _infoReminderNotification.equals(_existingReminderNotification)) {
          return new u_2.c_2(false, "ReminderNotification(fr.quanevia.tools.reminder.data.model.ReminderNotification).\n"
                  + " Expected:\n" + _infoReminderNotification + "\n"
                  + " Found:\n" + _existingReminderNotification);
        }
        final HashMap<String, w3.e_2.a_2> _columnsTimelapse = new HashMap<String, w3.e_2.a_2>(6);
        _columnsTimelapse.put("uuid", new w3.e_2.a_2("uuid", "TEXT", true, 1, null, 1));
        _columnsTimelapse.put("position", new w3.e_2.a_2("position", "INTEGER", true, 0, null, 1));
        _columnsTimelapse.put("name", new w3.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsTimelapse.put("images", new w3.e_2.a_2("images", "TEXT", true, 0, null, 1));
        _columnsTimelapse.put("outputPath", new w3.e_2.a_2("outputPath", "TEXT", true, 0, null, 1));
        _columnsTimelapse.put("reEncodeVideo", new w3.e_2.a_2("reEncodeVideo", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTimelapse = new HashSet(0);
        final HashSet _indicesTimelapse = new HashSet(0);
        final w3.e_2 _infoTimelapse = new w3.e_2("Timelapse", _columnsTimelapse, _foreignKeysTimelapse, _indicesTimelapse);
        final w3.e_2 _existingTimelapse = w3.e_2.a(_db, "Timelapse");
        if (! _infoTimelapse.equals(_existingTimelapse)) {
          return new u_2.c_2(false, "Timelapse(fr.quanevia.tools.timelapse.data.entity.Timelapse).\n"
                  + " Expected:\n" + _infoTimelapse + "\n"
                  + " Found:\n" + _existingTimelapse);
        }
        final HashMap<String, w3.e_2.a_2> _columnsBabyName = new HashMap<String, w3.e_2.a_2>(10);
        _columnsBabyName.put("uuid", new w3.e_2.a_2("uuid", "TEXT", true, 1, null, 1));
        _columnsBabyName.put("origin_key", new w3.e_2.a_2("origin_key", "TEXT", true, 0, null, 1));
        _columnsBabyName.put("gender", new w3.e_2.a_2("gender", "INTEGER", true, 0, null, 1));
        _columnsBabyName.put("name", new w3.e_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsBabyName.put("name_length", new w3.e_2.a_2("name_length", "INTEGER", true, 0, null, 1));
        // liked, significationFr and significationEn are the only nullable BabyName columns,
        // matching the columns without NOT NULL in the create statement.
        _columnsBabyName.put("liked", new w3.e_2.a_2("liked", "INTEGER", false, 0, null, 1));
        _columnsBabyName.put("significationFr", new w3.e_2.a_2("significationFr", "TEXT", false, 0, null, 1));
        _columnsBabyName.put("significationEn", new w3.e_2.a_2("significationEn", "TEXT", false, 0, null, 1));
        _columnsBabyName.put("popularityFr", new w3.e_2.a_2("popularityFr", "REAL", true, 0, null, 1));
        _columnsBabyName.put("popularityEn", new w3.e_2.a_2("popularityEn", "REAL", true, 0, null, 1));
        final HashSet _foreignKeysBabyName = new HashSet(0);
        final HashSet _indicesBabyName = new HashSet(0);
        final w3.e_2 _infoBabyName = new w3.e_2("BabyName", _columnsBabyName, _foreignKeysBabyName, _indicesBabyName);
        final w3.e_2 _existingBabyName = w3.e_2.a(_db, "BabyName");
        if (! _infoBabyName.equals(_existingBabyName)) {
          return new u_2.c_2(false, "BabyName(fr.quanevia.tools.ralrimex.entity.BabyName).\n"
                  + " Expected:\n" + _infoBabyName + "\n"
                  + " Found:\n" + _existingBabyName);
        }
        final HashMap<String, w3.e_2.a_2> _columnsCustomBabyName = new HashMap<String, w3.e_2.a_2>(3);
        _columnsCustomBabyName.put("uuid", new w3.e_2.a_2("uuid", "TEXT", true, 1, null, 1));
        _columnsCustomBabyName.put("gender", new w3.e_2.a_2("gender", "INTEGER", true, 0, null, 1));
        _columnsCustomBabyName.put("name", new w3.e_2.a_2("name", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysCustomBabyName = new HashSet(0);
        final HashSet _indicesCustomBabyName = new HashSet(0);
        final w3.e_2 _infoCustomBabyName = new w3.e_2("CustomBabyName", _columnsCustomBabyName, _foreignKeysCustomBabyName, _indicesCustomBabyName);
        final w3.e_2 _existingCustomBabyName = w3.e_2.a(_db, "CustomBabyName");
        if (! _infoCustomBabyName.equals(_existingCustomBabyName)) {
          return new u_2.c_2(false, "CustomBabyName(fr.quanevia.tools.ralrimex.entity.CustomBabyName).\n"
                  + " Expected:\n" + _infoCustomBabyName + "\n"
                  + " Found:\n" + _existingCustomBabyName);
        }
        final HashMap<String, w3.e_2.a_2> _columnsTelbeDexSession = new HashMap<String, w3.e_2.a_2>(4);
        _columnsTelbeDexSession.put("id", new w3.e_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsTelbeDexSession.put("start", new w3.e_2.a_2("start", "INTEGER", true, 0, null, 1));
        // end is nullable, matching its create statement; start and nb_kick are not.
        _columnsTelbeDexSession.put("end", new w3.e_2.a_2("end", "INTEGER", false, 0, null, 1));
        _columnsTelbeDexSession.put("nb_kick", new w3.e_2.a_2("nb_kick", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysTelbeDexSession = new HashSet(0);
        final HashSet _indicesTelbeDexSession = new HashSet(0);
        final w3.e_2 _infoTelbeDexSession = new w3.e_2("TelbeDexSession", _columnsTelbeDexSession, _foreignKeysTelbeDexSession, _indicesTelbeDexSession);
        final w3.e_2 _existingTelbeDexSession = w3.e_2.a(_db, "TelbeDexSession");
        if (! _infoTelbeDexSession.equals(_existingTelbeDexSession)) {
          return new u_2.c_2(false, "TelbeDexSession(fr.quanevia.tools.telbedex.data.model.TelbeDexSession).\n"
                  + " Expected:\n" + _infoTelbeDexSession + "\n"
                  + " Found:\n" + _existingTelbeDexSession);
        }
        final HashMap<String, w3.e_2.a_2> _columnsTalvoLin = new HashMap<String, w3.e_2.a_2>(11);
        _columnsTalvoLin.put("risk", new w3.e_2.a_2("risk", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("riskInfo", new w3.e_2.a_2("riskInfo", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("advice", new w3.e_2.a_2("advice", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("categoryFr", new w3.e_2.a_2("categoryFr", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("categoryUs", new w3.e_2.a_2("categoryUs", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("categoryId", new w3.e_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
        _columnsTalvoLin.put("subCategoryFr", new w3.e_2.a_2("subCategoryFr", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("subCategoryUs", new w3.e_2.a_2("subCategoryUs", "TEXT", true, 0, null, 1));
        // foodId is the primary key although it is not the first column; key position comes from
        // this flag, not from column order.
        _columnsTalvoLin.put("foodId", new w3.e_2.a_2("foodId", "INTEGER", true, 1, null, 1));
        _columnsTalvoLin.put("nameFr", new w3.e_2.a_2("nameFr", "TEXT", true, 0, null, 1));
        _columnsTalvoLin.put("nameUs", new w3.e_2.a_2("nameUs", "TEXT", true, 0, null, 1));
        final HashSet _foreignKeysTalvoLin = new HashSet(0);
        final HashSet _indicesTalvoLin = new HashSet(0);
        final w3.e_2 _infoTalvoLin = new w3.e_2("TalvoLin", _columnsTalvoLin, _foreignKeysTalvoLin, _indicesTalvoLin);
        final w3.e_2 _existingTalvoLin = w3.e_2.a(_db, "TalvoLin");
        if (! _infoTalvoLin.equals(_existingTalvoLin)) {
          return new u_2.c_2(false, "TalvoLin(fr.quanevia.tools.talvolin.data.entity.TalvoLin).\n"
                  + " Expected:\n" + _infoTalvoLin + "\n"
                  + " Found:\n" + _existingTalvoLin);
        }
        final HashMap<String, w3.e_2.a_2> _columnsPregnancyTodoListTask = new HashMap<String, w3.e_2.a_2>(5);
        _columnsPregnancyTodoListTask.put("uuid", new w3.e_2.a_2("uuid", "TEXT", true, 1, null, 1));
        _columnsPregnancyTodoListTask.put("week", new w3.e_2.a_2("week", "INTEGER", true, 0, null, 1));
        _columnsPregnancyTodoListTask.put("text", new w3.e_2.a_2("text", "TEXT", true, 0, null, 1));
        // countryCode is the only nullable column in this table.
        _columnsPregnancyTodoListTask.put("countryCode", new w3.e_2.a_2("countryCode", "TEXT", false, 0, null, 1));
        _columnsPregnancyTodoListTask.put("isChecked", new w3.e_2.a_2("isChecked", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysPregnancyTodoListTask = new HashSet(0);
        final HashSet _indicesPregnancyTodoListTask = new HashSet(0);
        final w3.e_2 _infoPregnancyTodoListTask = new w3.e_2("PregnancyTodoListTask", _columnsPregnancyTodoListTask, _foreignKeysPregnancyTodoListTask, _indicesPregnancyTodoListTask);
        final w3.e_2 _existingPregnancyTodoListTask = w3.e_2.a(_db, "PregnancyTodoListTask");
        if (! _infoPregnancyTodoListTask.equals(_existingPregnancyTodoListTask)) {
          return new u_2.c_2(false, "PregnancyTodoListTask(fr.quanevia.tools.pregnancytodolist.data.dao.PregnancyTodoListTask).\n"
                  + " Expected:\n" + _infoPregnancyTodoListTask + "\n"
                  + " Found:\n" + _existingPregnancyTodoListTask);
        }
        // Reached only when all eight tables match.
        return new u_2.c_2(true, null);
      }
    }, "6956f763c1647392a93313a58fc3862a", "e8e187465ebd48e5521f599a211654f8");
    // The open-helper configuration is built from the database context and name in the incoming
    // configuration, with the open callback above attached, and the configuration's own factory
    // builds the helper.
    final h_2.b_2 _sqliteConfig = h_2.b_2.a(configuration.a)
        .d(configuration.b)
        .c(_openCallback)
        .b();
    final h_2 _helper = configuration.c.a(_sqliteConfig);
    return _helper;
  }

  // Creates the invalidation tracker for all tables
  @Override
  protected androidx.room.c_2 g() {
    // No shadow tables and no views, so both maps are empty; the tracker watches only the eight
    // tables listed. A new entity table must be added to this list, or changes to it will not
    // notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.c_2(this, _shadowTablesMap, _viewTables, "WeightTracker","ReminderNotification","Timelapse","BabyName","CustomBabyName","TelbeDexSession","TalvoLin","PregnancyTodoListTask");
  }

  // Required type converters per DAO
  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    // Maps each DAO interface to the converter classes it needs. Every DAO getter below has an
    // entry here.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TalvoLinDao.class, TalvoLinDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReminderNotificationDao.class, ReminderNotificationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WeightTrackerDao.class, WeightTrackerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TelbeDexSessionDao.class, TelbeDexSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BabyNameDao.class, BabyNameDao_Impl.emptyList());
    _typeConvertersMap.put(CustomBabyNameDao.class, CustomBabyNameDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimelapseDao.class, TimelapseDao_Impl.emptyList());
    _typeConvertersMap.put(PregnancyTodoListTaskDao.class, PregnancyTodoListTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Required auto-migration specs (none)
  @Override
  public Set p() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  // Auto migrations (none)
  @Override
  public List j(Map autoMigrationSpecs) {
    // No auto migrations are declared; any schema change between versions needs a manual
    // migration.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the fast path returns without locking once set, and the second
  // null check inside the lock keeps two threads from creating two instances. The same pattern
  // repeats in every DAO getter below.
  @Override
  public BabyNameDao getBabyNameDao() {
    if (_babyNameDao != null) {
      return _babyNameDao;
    } else {
      synchronized(this) {
        if(_babyNameDao == null) {
          _babyNameDao = new BabyNameDao_Impl(this);
        }
        return _babyNameDao;
      }
    }
  }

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

  @Override
  public TimelapseDao getTimelapseDao() {
    if (_timelapseDao != null) {
      return _timelapseDao;
    } else {
      synchronized(this) {
        if(_timelapseDao == null) {
          _timelapseDao = new TimelapseDao_Impl(this);
        }
        return _timelapseDao;
      }
    }
  }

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

  @Override
  public WeightTrackerDao getWeightTrackerDao() {
    if (_weightTrackerDao != null) {
      return _weightTrackerDao;
    } else {
      synchronized(this) {
        if(_weightTrackerDao == null) {
          _weightTrackerDao = new WeightTrackerDao_Impl(this);
        }
        return _weightTrackerDao;
      }
    }
  }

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

  @Override
  public TalvoLinDao getTalvoLinDao() {
    if (_talvoLinDao != null) {
      return _talvoLinDao;
    } else {
      synchronized(this) {
        if(_talvoLinDao == null) {
          _talvoLinDao = new TalvoLinDao_Impl(this);
        }
        return _talvoLinDao;
      }
    }
  }
}
