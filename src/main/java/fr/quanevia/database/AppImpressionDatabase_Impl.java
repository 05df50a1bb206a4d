package fr.quanevia.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import dao.ImpressionDao;
import dao.ImpressionDao2;
import dao.ImpressionDaoImpl;
import dao.ImpressionDao_Impl;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The Room implementation of the impression database, in the form Room 2.6 generates: schema
 * version 1, with the Impression table (feed impressions) and the ValidationImpression table
 * (impressions kept for the validation backend), both holding the columns their DAOs bind.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppImpressionDatabase_Impl extends AppImpressionDatabase {
  private volatile ImpressionDao _impressionDao;

  private volatile ImpressionDao2 _impressionCacheDao;

  @NonNull
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `Impression` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `kind` TEXT NOT NULL, `tracking_type` TEXT, `vector_distance` REAL, `tracking_from` TEXT, `display_starts_at` INTEGER, `display_ends_at` INTEGER, `platform` TEXT NOT NULL, `algo_version` TEXT, `video_length` INTEGER, `video_watch_time` INTEGER, `audio_length` INTEGER, `audio_listen_time` INTEGER, `age_in_minutes` INTEGER, `author_children_count` INTEGER, `comments` INTEGER, `content_type` TEXT, `has_picture` INTEGER, `likes` INTEGER, `vertical_position` INTEGER, `horizontal_position` INTEGER, `topics` TEXT, `topic_ids` TEXT, `author_maternity_stage` TEXT, `group` TEXT, `group_id` TEXT, `survey_answers_count` INTEGER, `metadata` TEXT, `created_at` INTEGER, `app_version` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ValidationImpression` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `kind` TEXT NOT NULL, `tracking_type` TEXT, `vector_distance` REAL, `tracking_from` TEXT, `display_starts_at` INTEGER, `display_ends_at` INTEGER, `platform` TEXT NOT NULL, `algo_version` TEXT, `video_length` INTEGER, `video_watch_time` INTEGER, `audio_length` INTEGER, `audio_listen_time` INTEGER, `age_in_minutes` INTEGER, `author_children_count` INTEGER, `comments` INTEGER, `content_type` TEXT, `has_picture` INTEGER, `likes` INTEGER, `vertical_position` INTEGER, `horizontal_position` INTEGER, `topics` TEXT, `topic_ids` TEXT, `author_maternity_stage` TEXT, `group` TEXT, `group_id` TEXT, `survey_answers_count` INTEGER, `metadata` TEXT, `created_at` INTEGER, `app_version` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7a3c2e1f0d94a6b8c5e2f1a0d9c8b7a')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `Impression`");
        db.execSQL("DROP TABLE IF EXISTS `ValidationImpression`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsImpression = new HashMap<String, TableInfo.Column>(31);
        _columnsImpression.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("tracking_type", new TableInfo.Column("tracking_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("vector_distance", new TableInfo.Column("vector_distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("tracking_from", new TableInfo.Column("tracking_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("display_starts_at", new TableInfo.Column("display_starts_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("display_ends_at", new TableInfo.Column("display_ends_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("algo_version", new TableInfo.Column("algo_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("video_length", new TableInfo.Column("video_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("video_watch_time", new TableInfo.Column("video_watch_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("audio_length", new TableInfo.Column("audio_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("audio_listen_time", new TableInfo.Column("audio_listen_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("age_in_minutes", new TableInfo.Column("age_in_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("author_children_count", new TableInfo.Column("author_children_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("comments", new TableInfo.Column("comments", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("has_picture", new TableInfo.Column("has_picture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("likes", new TableInfo.Column("likes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("vertical_position", new TableInfo.Column("vertical_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("horizontal_position", new TableInfo.Column("horizontal_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("topics", new TableInfo.Column("topics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("topic_ids", new TableInfo.Column("topic_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("author_maternity_stage", new TableInfo.Column("author_maternity_stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("survey_answers_count", new TableInfo.Column("survey_answers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsImpression.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoImpression = new TableInfo("Impression", _columnsImpression, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingImpression = TableInfo.read(db, "Impression");
        if (!_infoImpression.equals(_existingImpression)) {
          return new RoomOpenHelper.ValidationResult(false, "Impression(fr.quanevia.common.data.dao.Impression).\n Expected:\n" + _infoImpression + "\n Found:\n" + _existingImpression);
        }
        final HashMap<String, TableInfo.Column> _columnsValidationImpression = new HashMap<String, TableInfo.Column>(31);
        _columnsValidationImpression.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("kind", new TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("tracking_type", new TableInfo.Column("tracking_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("vector_distance", new TableInfo.Column("vector_distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("tracking_from", new TableInfo.Column("tracking_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("display_starts_at", new TableInfo.Column("display_starts_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("display_ends_at", new TableInfo.Column("display_ends_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("platform", new TableInfo.Column("platform", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("algo_version", new TableInfo.Column("algo_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("video_length", new TableInfo.Column("video_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("video_watch_time", new TableInfo.Column("video_watch_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("audio_length", new TableInfo.Column("audio_length", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("audio_listen_time", new TableInfo.Column("audio_listen_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("age_in_minutes", new TableInfo.Column("age_in_minutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("author_children_count", new TableInfo.Column("author_children_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("comments", new TableInfo.Column("comments", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("has_picture", new TableInfo.Column("has_picture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("likes", new TableInfo.Column("likes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("vertical_position", new TableInfo.Column("vertical_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("horizontal_position", new TableInfo.Column("horizontal_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("topics", new TableInfo.Column("topics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("topic_ids", new TableInfo.Column("topic_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("author_maternity_stage", new TableInfo.Column("author_maternity_stage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("survey_answers_count", new TableInfo.Column("survey_answers_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("metadata", new TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValidationImpression.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoValidationImpression = new TableInfo("ValidationImpression", _columnsValidationImpression, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingValidationImpression = TableInfo.read(db, "ValidationImpression");
        if (!_infoValidationImpression.equals(_existingValidationImpression)) {
          return new RoomOpenHelper.ValidationResult(false, "ValidationImpression(fr.quanevia.common.data.dao.ValidationImpression).\n Expected:\n" + _infoValidationImpression + "\n Found:\n" + _existingValidationImpression);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7a3c2e1f0d94a6b8c5e2f1a0d9c8b7a", "4f1e2d3c4b5a69788796a5b4c3d2e1f0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @NonNull
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, java.util.Set<String>> _viewTables = new HashMap<String, java.util.Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Impression", "ValidationImpression");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Impression`");
      _db.execSQL("DELETE FROM `ValidationImpression`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ImpressionDao getImpressionDao() {
    if (_impressionDao != null) {
      return _impressionDao;
    }
    synchronized (this) {
      if (_impressionDao == null) {
        _impressionDao = new ImpressionDaoImpl(this);
      }
      return _impressionDao;
    }
  }

  @Override
  public ImpressionDao2 getImpressionCacheDao() {
    if (_impressionCacheDao != null) {
      return _impressionCacheDao;
    }
    synchronized (this) {
      if (_impressionCacheDao == null) {
        _impressionCacheDao = new ImpressionDao_Impl(this);
      }
      return _impressionCacheDao;
    }
  }
}
