/*
 * Writes, reads and removes ValidationImpression rows in the ValidationImpression table through a
 * RoomDatabase. The constructor builds two adapters that hold the INSERT and DELETE statements.
 * insert and insertAll go through the insert adapter and deleteAll through the delete adapter,
 * each inside its own transaction, so a failure rolls back that whole call. loadLimited runs a
 * bound SELECT with LIMIT and turns each cursor row back into a ValidationImpression, decoding the
 * list, map and boolean columns that bind encoded. The 31 columns must keep the same order and
 * types in the INSERT text, in bind and in the cursor mapping.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.quanevia.common.data.dao.ValidationImpression;
import fr.quanevia.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ImpressionDao2 over one RoomDatabase. Every method runs synchronously on the calling
 * thread, and no state is kept between calls beyond the database and the two adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImpressionDao_Impl implements ImpressionDao2 {
    // Database that every statement and transaction runs against; it is shared by both adapters
    // and all four DAO methods.
    private final RoomDatabase __db;

    // Holds the INSERT for one ValidationImpression and rebinds it for each entity, so a batch
    // insert reuses one statement instead of building SQL per row.
    private final EntityInsertionAdapter __insertionAdapterOfValidationImpression;

    // Deletes rows by id only. No other field of the passed entity affects which row is removed.
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfValidationImpression;

    // Only stores the database and builds the adapters; no SQL runs until one of the DAO methods
    // is called.
    public ImpressionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfValidationImpression = new EntityInsertionAdapter<ValidationImpression>(__db) {
            @Override
            public String createQuery() {
                // Placeholders map one to one, in order, to bind indexes 1 to 31 below, so adding
                // or moving a column means changing the column list and every later index
                // together. nullif(?, 0) turns a bound id of 0 into NULL, and any other id is
                // inserted as given. OR ABORT makes a constraint conflict fail the statement with
                // an exception.
                return "INSERT OR ABORT INTO `ValidationImpression` (`id`,`uuid`,`kind`,`tracking_type`,`vector_distance`,`tracking_from`,`display_starts_at`,`display_ends_at`,`platform`,`algo_version`,`video_length`,`video_watch_time`,`audio_length`,`audio_listen_time`,`age_in_minutes`,`author_children_count`,`comments`,`content_type`,`has_picture`,`likes`,`vertical_position`,`horizontal_position`,`topics`,`topic_ids`,`author_maternity_stage`,`group`,`group_id`,`survey_answers_count`,`metadata`,`created_at`,`app_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ValidationImpression value) {
                // The id is a primitive long, so every entity supplies one; a value of 0 is what
                // the nullif above turns into NULL.
                stmt.bindLong(1, value.getImpressionId());
                // Each nullable field follows the same pattern: null binds SQL NULL, otherwise the
                // value is bound as text, integer or real to match its Java type.
                if (value.getUuid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUuid());
                }
                if (value.getKind() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getKind());
                }
                if (value.getTrackingType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTrackingType());
                }
                if (value.getVectorDistance() == null) {
                    stmt.bindNull(5);
                } else {
                    // vector_distance is bound as a double here, while loadLimited reads it back
                    // with getFloat into a Float.
                    stmt.bindDouble(5, value.getVectorDistance());
                }
                // getFrom fills the tracking_from column at index 6, so the property name and the
                // column name differ.
                if (value.getFrom() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getFrom());
                }
                if (value.getDisplayStartsAt() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.getDisplayStartsAt());
                }
                if (value.getDisplayEndsAt() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getDisplayEndsAt());
                }
                if (value.getPlatform() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPlatform());
                }
                if (value.getAlgoVersion() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlgoVersion());
                }
                if (value.getVideoLength() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getVideoLength());
                }
                if (value.getVideoWatchTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getVideoWatchTime());
                }
                if (value.getAudioLength() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.getAudioLength());
                }
                if (value.getAudioListenTime() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getAudioListenTime());
                }
                if (value.getAgeInMinutes() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getAgeInMinutes());
                }
                if (value.getAuthorChildrenCount() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.getAuthorChildrenCount());
                }
                if (value.getComments() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.getComments());
                }
                // The content_type list is turned into one string by Converters.listToJson, and a
                // null string from the converter stores NULL. loadLimited reverses this with
                // Converters.fromString, so the two conversions must agree for the list to come
                // back unchanged.
                final String _tmp;
                _tmp = Converters.INSTANCE.listToJson(value.getContentType());
                if (_tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp);
                }
                // The Boolean is stored as an integer: true becomes 1, false becomes 0 and null
                // becomes NULL. This is the encoding that the read path decodes with a nonzero
                // test.
                final Integer _tmp_1;
                if (value.getHasPicture() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.getHasPicture() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_1);
                }
                if (value.getLikes() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getLikes());
                }
                if (value.getVerticalPosition() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getVerticalPosition());
                }
                if (value.getHorizontalPosition() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getHorizontalPosition());
                }
                // topics, here, and topic_ids at index 24 use the same list-to-string conversion
                // as content_type.
                final String _tmp_2;
                _tmp_2 = Converters.INSTANCE.listToJson(value.getTopics());
                if (_tmp_2 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = Converters.INSTANCE.listToJson(value.getTopicIds());
                if (_tmp_3 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, _tmp_3);
                }
                if (value.getAuthorMaternityStage() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getAuthorMaternityStage());
                }
                // GROUP is an SQL keyword, which is why the column is back-quoted in the INSERT
                // text. Here it is plain text bound at index 26.
                if (value.getGroup() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getGroup());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getGroupId());
                }
                if (value.getSurveyAnswersCount() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, value.getSurveyAnswersCount());
                }
                // The metadata map is stored as a single string through Converters.mapToJson.
                // loadLimited rebuilds it as a HashMap with Converters.fromMap.
                final String _tmp_4;
                _tmp_4 = Converters.INSTANCE.mapToJson(value.getMetadata());
                if (_tmp_4 == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmp_4);
                }
                if (value.getCreatedAt() == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, value.getCreatedAt());
                }
                // Index 31 is the last placeholder. The number of ? marks in the VALUES list must
                // equal the highest index bound here, or binding fails.
                if (value.getAppVersion() == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.getAppVersion());
                }
            }
        };
        this.__deletionAdapterOfValidationImpression = new EntityDeletionOrUpdateAdapter<ValidationImpression>(__db) {
            @Override
            public String createQuery() {
                // Removes at most the rows whose id equals the bound value. An entity whose id is
                // not in the table deletes nothing and raises no error.
                return "DELETE FROM `ValidationImpression` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ValidationImpression value) {
                // Only the id is bound. An entity read back by loadLimited carries its stored id,
                // which is enough to delete its row.
                stmt.bindLong(1, value.getImpressionId());
            }
        };
    }

    @Override
    public void insertAll(List<ValidationImpression> impressions) {
        // Throws if this blocking call is made from inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        // All rows share one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row already written in this call. An empty
        // list commits a transaction that writes nothing.
        __db.beginTransaction();
        try {
            // The adapter binds and executes its one statement for each element, in list order, so
            // a conflict on the third element stops the loop there.
            __insertionAdapterOfValidationImpression.insert(impressions);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike; it commits only when setTransactionSuccessful was
            // reached, and otherwise rolls back.
            __db.endTransaction();
        }
    }

    @Override
    public List<ValidationImpression> loadLimited(int limit) {
        // With no ORDER BY, the rows returned for a given limit are whichever ones SQLite yields
        // first. In SQLite a negative LIMIT means no bound, so a limit of -1 loads every row,
        // while a limit of 0 returns an empty list.
        final String _sql = "SELECT * FROM ValidationImpression LIMIT ?";
        // Takes a pooled query object sized for one argument. It is released in finally only after
        // the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        // false means the cursor is used as returned rather than copied into memory first, and
        // null means no cancellation signal is attached.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // if a name is missing from the result, so a table lacking any of these 31 columns
            // fails here before any row is read.
            final int _cursorIndexOfImpressionId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfKind2 = CursorUtil.getColumnIndexOrThrow(_cursor, "kind");
            final int _cursorIndexOfTrackingType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_type");
            final int _cursorIndexOfVectorDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "vector_distance");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_from");
            final int _cursorIndexOfDisplayStartsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "display_starts_at");
            final int _cursorIndexOfDisplayEndsAt = CursorUtil.getColumnIndexOrThrow(_cursor, "display_ends_at");
            final int _cursorIndexOfPlatform = CursorUtil.getColumnIndexOrThrow(_cursor, "platform");
            final int _cursorIndexOfAlgoVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "algo_version");
            final int _cursorIndexOfVideoLength = CursorUtil.getColumnIndexOrThrow(_cursor, "video_length");
            final int _cursorIndexOfVideoWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "video_watch_time");
            final int _cursorIndexOfAudioLength = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_length");
            final int _cursorIndexOfAudioListenTime = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_listen_time");
            final int _cursorIndexOfAgeInMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "age_in_minutes");
            final int _cursorIndexOfAuthorChildrenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "author_children_count");
            final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
            final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
            final int _cursorIndexOfHasPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "has_picture");
            final int _cursorIndexOfLikes = CursorUtil.getColumnIndexOrThrow(_cursor, "likes");
            final int _cursorIndexOfVerticalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "vertical_position");
            final int _cursorIndexOfHorizontalPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontal_position");
            final int _cursorIndexOfTopics = CursorUtil.getColumnIndexOrThrow(_cursor, "topics");
            final int _cursorIndexOfTopicIds = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_ids");
            final int _cursorIndexOfAuthorMaternityStage = CursorUtil.getColumnIndexOrThrow(_cursor, "author_maternity_stage");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfSurveyAnswersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "survey_answers_count");
            final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
            // The list is sized by the row count so it never grows. For example, a limit of 10 on
            // a table of 3 rows gives capacity 3 and a 3-item result.
            final List<ValidationImpression> _result = new ArrayList<ValidationImpression>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ValidationImpression _item;
                final long _tmpImpressionId;
                // Read without a null check because the entity takes a primitive long id.
                _tmpImpressionId = _cursor.getLong(_cursorIndexOfImpressionId);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpKind2;
                if (_cursor.isNull(_cursorIndexOfKind2)) {
                    _tmpKind2 = null;
                } else {
                    _tmpKind2 = _cursor.getString(_cursorIndexOfKind2);
                }
                final String _tmpTrackingType;
                if (_cursor.isNull(_cursorIndexOfTrackingType)) {
                    _tmpTrackingType = null;
                } else {
                    _tmpTrackingType = _cursor.getString(_cursorIndexOfTrackingType);
                }
                final Float _tmpVectorDistance;
                if (_cursor.isNull(_cursorIndexOfVectorDistance)) {
                    _tmpVectorDistance = null;
                } else {
                    _tmpVectorDistance = _cursor.getFloat(_cursorIndexOfVectorDistance);
                }
                final String _tmpFrom;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                    _tmpFrom = null;
                } else {
                    _tmpFrom = _cursor.getString(_cursorIndexOfFrom);
                }
                final Long _tmpDisplayStartsAt;
                if (_cursor.isNull(_cursorIndexOfDisplayStartsAt)) {
                    _tmpDisplayStartsAt = null;
                } else {
                    _tmpDisplayStartsAt = _cursor.getLong(_cursorIndexOfDisplayStartsAt);
                }
                final Long _tmpDisplayEndsAt;
                if (_cursor.isNull(_cursorIndexOfDisplayEndsAt)) {
                    _tmpDisplayEndsAt = null;
                } else {
                    _tmpDisplayEndsAt = _cursor.getLong(_cursorIndexOfDisplayEndsAt);
                }
                final String _tmpPlatform;
                if (_cursor.isNull(_cursorIndexOfPlatform)) {
                    _tmpPlatform = null;
                } else {
                    _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                }
                final String _tmpAlgoVersion;
                if (_cursor.isNull(_cursorIndexOfAlgoVersion)) {
                    _tmpAlgoVersion = null;
                } else {
                    _tmpAlgoVersion = _cursor.getString(_cursorIndexOfAlgoVersion);
                }
                final Long _tmpVideoLength;
                if (_cursor.isNull(_cursorIndexOfVideoLength)) {
                    _tmpVideoLength = null;
                } else {
                    _tmpVideoLength = _cursor.getLong(_cursorIndexOfVideoLength);
                }
                final Long _tmpVideoWatchTime;
                if (_cursor.isNull(_cursorIndexOfVideoWatchTime)) {
                    _tmpVideoWatchTime = null;
                } else {
                    _tmpVideoWatchTime = _cursor.getLong(_cursorIndexOfVideoWatchTime);
                }
                final Long _tmpAudioLength;
                if (_cursor.isNull(_cursorIndexOfAudioLength)) {
                    _tmpAudioLength = null;
                } else {
                    _tmpAudioLength = _cursor.getLong(_cursorIndexOfAudioLength);
                }
                final Long _tmpAudioListenTime;
                if (_cursor.isNull(_cursorIndexOfAudioListenTime)) {
                    _tmpAudioListenTime = null;
                } else {
                    _tmpAudioListenTime = _cursor.getLong(_cursorIndexOfAudioListenTime);
                }
                final Integer _tmpAgeInMinutes;
                if (_cursor.isNull(_cursorIndexOfAgeInMinutes)) {
                    _tmpAgeInMinutes = null;
                } else {
                    _tmpAgeInMinutes = _cursor.getInt(_cursorIndexOfAgeInMinutes);
                }
                final Integer _tmpAuthorChildrenCount;
                if (_cursor.isNull(_cursorIndexOfAuthorChildrenCount)) {
                    _tmpAuthorChildrenCount = null;
                } else {
                    _tmpAuthorChildrenCount = _cursor.getInt(_cursorIndexOfAuthorChildrenCount);
                }
                final Integer _tmpComments;
                if (_cursor.isNull(_cursorIndexOfComments)) {
                    _tmpComments = null;
                } else {
                    _tmpComments = _cursor.getInt(_cursorIndexOfComments);
                }
                // A NULL column is passed on as a null string, and Converters.fromString decides
                // what the list becomes. topics, topic_ids and metadata follow the same path with
                // their own converters.
                final List<String> _tmpContentType;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContentType)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContentType);
                }
                _tmpContentType = Converters.INSTANCE.fromString(_tmp);
                // Decodes the integer written by bind: 0 gives false, 1 gives true, and NULL gives
                // null. Any other nonzero value, such as 2, also gives true.
                final Boolean _tmpHasPicture;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfHasPicture)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfHasPicture);
                }
                if (_tmp_1 == null) {
                    _tmpHasPicture = null;
                } else {
                    _tmpHasPicture = _tmp_1 != 0;
                }
                final Integer _tmpLikes;
                if (_cursor.isNull(_cursorIndexOfLikes)) {
                    _tmpLikes = null;
                } else {
                    _tmpLikes = _cursor.getInt(_cursorIndexOfLikes);
                }
                final Integer _tmpVerticalPosition;
                if (_cursor.isNull(_cursorIndexOfVerticalPosition)) {
                    _tmpVerticalPosition = null;
                } else {
                    _tmpVerticalPosition = _cursor.getInt(_cursorIndexOfVerticalPosition);
                }
                final Integer _tmpHorizontalPosition;
                if (_cursor.isNull(_cursorIndexOfHorizontalPosition)) {
                    _tmpHorizontalPosition = null;
                } else {
                    _tmpHorizontalPosition = _cursor.getInt(_cursorIndexOfHorizontalPosition);
                }
                final List<String> _tmpTopics;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfTopics)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfTopics);
                }
                _tmpTopics = Converters.INSTANCE.fromString(_tmp_2);
                final List<String> _tmpTopicIds;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfTopicIds)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfTopicIds);
                }
                _tmpTopicIds = Converters.INSTANCE.fromString(_tmp_3);
                final String _tmpAuthorMaternityStage;
                if (_cursor.isNull(_cursorIndexOfAuthorMaternityStage)) {
                    _tmpAuthorMaternityStage = null;
                } else {
                    _tmpAuthorMaternityStage = _cursor.getString(_cursorIndexOfAuthorMaternityStage);
                }
                final String _tmpGroup;
                if (_cursor.isNull(_cursorIndexOfGroup)) {
                    _tmpGroup = null;
                } else {
                    _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                }
                final String _tmpGroupId;
                if (_cursor.isNull(_cursorIndexOfGroupId)) {
                    _tmpGroupId = null;
                } else {
                    _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                }
                final Integer _tmpSurveyAnswersCount;
                if (_cursor.isNull(_cursorIndexOfSurveyAnswersCount)) {
                    _tmpSurveyAnswersCount = null;
                } else {
                    _tmpSurveyAnswersCount = _cursor.getInt(_cursorIndexOfSurveyAnswersCount);
                }
                final HashMap<String, Object> _tmpMetadata;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfMetadata)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfMetadata);
                }
                // fromMap is the counterpart of the mapToJson call on the insert path.
                _tmpMetadata = Converters.INSTANCE.fromMap(_tmp_4);
                final Long _tmpCreatedAt;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                    _tmpCreatedAt = null;
                } else {
                    _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                }
                final String _tmpAppVersion;
                if (_cursor.isNull(_cursorIndexOfAppVersion)) {
                    _tmpAppVersion = null;
                } else {
                    _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                }
                // The arguments are positional and must follow the order of the
                // ValidationImpression constructor's parameters. Swapping two neighbours of the
                // same type, such as the two display times, would still compile but would mix up
                // the fields.
                _item = new ValidationImpression(_tmpImpressionId,_tmpUuid,_tmpKind2,_tmpTrackingType,_tmpVectorDistance,_tmpFrom,_tmpDisplayStartsAt,_tmpDisplayEndsAt,_tmpPlatform,_tmpAlgoVersion,_tmpVideoLength,_tmpVideoWatchTime,_tmpAudioLength,_tmpAudioListenTime,_tmpAgeInMinutes,_tmpAuthorChildrenCount,_tmpComments,_tmpContentType,_tmpHasPicture,_tmpLikes,_tmpVerticalPosition,_tmpHorizontalPosition,_tmpTopics,_tmpTopicIds,_tmpAuthorMaternityStage,_tmpGroup,_tmpGroupId,_tmpSurveyAnswersCount,_tmpMetadata,_tmpCreatedAt,_tmpAppVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, both on a normal return
            // and when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll(List<ValidationImpression> impressions) {
        // Same guard as insertAll: the call blocks, so it is refused inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // All deletions share one transaction, so if any delete throws, the rows already removed
        // in this call are restored. An empty list commits without deleting anything.
        __db.beginTransaction();
        try {
            // handleMultiple binds each entity's id and runs the DELETE once per element, in list
            // order.
            __deletionAdapterOfValidationImpression.handleMultiple(impressions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(ValidationImpression impressions) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // For one entity the adapter binds and executes once. An OR ABORT conflict throws out
            // of this method, and the finally block ends the transaction without committing.
            __insertionAdapterOfValidationImpression.insert(impressions);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // The converters are reached through Converters.INSTANCE, so no converter classes need to be
    // supplied to the database and the list is empty.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
