/*
 * Implements ImpressionDao on a Room database by turning each Impression into one row of the
 * Impression table and back. Two adapters built once in the constructor own the SQL: the insertion
 * adapter binds all 31 columns in a fixed order, and the deletion adapter binds only the id. Each
 * write method wraps its adapter call in its own transaction. getRecent runs a pooled query and
 * maps every cursor row back into an Impression. List, map and boolean fields go through
 * Converters or a 1/0 integer in both directions, so the write and read sides must stay in step.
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

import fr.quanevia.common.data.dao.Impression;
import fr.quanevia.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ImpressionDaoImpl implements ImpressionDao {
    /**
     * Every method runs its transaction or query on this instance, and both adapters are built on
     * it too.
     */
    private final RoomDatabase database;

    /**
     * Built once and reused for every insert. Its createQuery text and its bind order must match
     * column for column.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Deletes by primary key alone, so only the id of each Impression passed in matters.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public ImpressionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            protected String createQuery() {
                // Placeholders bind by position: 1 is id, 2 is uuid and so on up to 31,
                // app_version. Adding a column means changing this list, the bind order and
                // getRecent together. nullif(?, 0) sends an id of 0 as NULL, leaving the key to
                // the table. OR ABORT makes a conflicting row fail the statement with an error
                // instead of replacing the existing row.
                return "INSERT OR ABORT INTO `Impression` (`id`,`uuid`,`kind`,`tracking_type`,`vector_distance`,`tracking_from`,`display_starts_at`,`display_ends_at`,`platform`,`algo_version`,`video_length`,`video_watch_time`,`audio_length`,`audio_listen_time`,`age_in_minutes`,`author_children_count`,`comments`,`content_type`,`has_picture`,`likes`,`vertical_position`,`horizontal_position`,`topics`,`topic_ids`,`author_maternity_stage`,`group`,`group_id`,`survey_answers_count`,`metadata`,`created_at`,`app_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Room calls this untyped overload. The cast routes each entity to the typed bind
                // below, so anything other than an Impression throws ClassCastException.
                bind(statement, (Impression) entity);
            }

            protected void bind(SupportSQLiteStatement statement, Impression value) {

                // id is primitive and always bound; a value of 0 here reaches the nullif in the
                // query.
                statement.bindLong(1, value.getId());

                // Each nullable field follows the same pattern: null binds SQL NULL, and any other
                // value binds at its fixed index.
                if (value.getUuid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getUuid());
                }

                if (value.getKind() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKind());
                }

                if (value.getTrackingType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTrackingType());
                }

                if (value.getVectorDistance() == null) {
                    statement.bindNull(5);
                } else {
                    // vector_distance is written with bindDouble from the float value and read
                    // back with getFloat in getRecent, so it keeps only float precision.
                    statement.bindDouble(5, value.getVectorDistance().floatValue());
                }

                if (value.getFrom() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFrom());
                }

                if (value.getDisplayStartsAt() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getDisplayStartsAt().longValue());
                }

                if (value.getDisplayEndsAt() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, value.getDisplayEndsAt().longValue());
                }

                if (value.getPlatform() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getPlatform());
                }

                if (value.getAlgoVersion() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getAlgoVersion());
                }

                if (value.getVideoLength() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, value.getVideoLength().longValue());
                }

                if (value.getVideoWatchTime() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindLong(12, value.getVideoWatchTime().longValue());
                }

                if (value.getAudioLength() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindLong(13, value.getAudioLength().longValue());
                }

                if (value.getAudioListenTime() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindLong(14, value.getAudioListenTime().longValue());
                }

                if (value.getAgeInMinutes() == null) {
                    statement.bindNull(15);
                } else {
                    // Integer fields like this one are widened to long for bindLong and read back
                    // with getInt.
                    statement.bindLong(15, (long) value.getAgeInMinutes().intValue());
                }

                if (value.getAuthorChildrenCount() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, (long) value.getAuthorChildrenCount().intValue());
                }

                if (value.getComments() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, (long) value.getComments().intValue());
                }

                // Lists are stored as the JSON text that Converters.listToJson returns. If it
                // returns null, the column is NULL. getRecent parses the text back with
                // Converters.fromString.
                String contentTypeStr = Converters.INSTANCE.listToJson(value.getContentType());
                if (contentTypeStr == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, contentTypeStr);
                }

                // has_picture is stored as 1 for true and 0 for false, and null stays NULL.
                // getRecent reads any non-zero value as true, so a stored 1 comes back as true.
                Integer picInt = value.getHasPicture() == null ? null : Boolean.valueOf(value.getHasPicture().booleanValue()).booleanValue() ? 1 : 0;
                if (picInt == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, (long) picInt.intValue());
                }

                if (value.getLikes() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, (long) value.getLikes().intValue());
                }

                if (value.getVerticalPosition() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindLong(21, (long) value.getVerticalPosition().intValue());
                }

                if (value.getHorizontalPosition() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, (long) value.getHorizontalPosition().intValue());
                }

                String topicsStr = Converters.INSTANCE.listToJson(value.getTopics());
                if (topicsStr == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, topicsStr);
                }

                String topicIdsStr = Converters.INSTANCE.listToJson(value.getTopicIds());
                if (topicIdsStr == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, topicIdsStr);
                }

                if (value.getAuthorMaternityStage() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, value.getAuthorMaternityStage());
                }

                if (value.getGroup() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, value.getGroup());
                }

                if (value.getGroupId() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, value.getGroupId());
                }

                if (value.getSurveyAnswersCount() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindLong(28, (long) value.getSurveyAnswersCount().intValue());
                }

                // The metadata map is stored as the text from mapToJson; getRecent rebuilds it as
                // a HashMap with fromMap.
                String metadataStr = Converters.INSTANCE.mapToJson(value.getMetadata());
                if (metadataStr == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, metadataStr);
                }
                if (value.getCreatedAt() == null) {
                    statement.bindNull(30);
                } else {
                    statement.bindLong(30, value.getCreatedAt().longValue());
                }
                if (value.getAppVersion() == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, value.getAppVersion());
                }
            }
        };
        // The deletion statement matches on id only and binds no other field.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            protected String createQuery() {
                return "DELETE FROM `Impression` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bind(statement, (Impression) entity);
            }

            protected void bind(SupportSQLiteStatement statement, Impression value) {
                // An id with no matching row deletes nothing and raises no error.
                statement.bindLong(1, value.getId());
            }
        };
    }

    /**
     * Reports no converter classes. bind and getRecent call Converters directly through its
     * INSTANCE instead.
     */
    public static List getConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(List<Impression> impressions) {
        // Room's check that this blocking call is not made inside a suspending transaction. It
        // runs before the transaction opens.
        database.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any insert throws, endTransaction rolls back
        // every row of the batch instead of keeping a partial one.
        database.beginTransaction();
        try {
            // Inserts each element in turn with the one compiled statement, binding it through the
            // typed bind above.
            insertAdapter.insert(impressions);
            // Reached only if every insert succeeded. Without this mark, endTransaction would roll
            // the batch back.
            database.setTransactionSuccessful();
        } finally {
            // Runs both on success and on an exception, so the transaction is always closed on
            // this thread.
            database.endTransaction();
        }

    }

    @Override
    public List<Impression> getRecent(int limit) {
        // A pooled query with one bind argument, so it must be released in the finally block. The
        // SQL has no ORDER BY, so the rows returned are whichever ones SQLite yields first, not
        // rows sorted by created_at.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM Impression LIMIT ?", 1);
        // SQLite treats a negative limit as no limit and 0 as an empty result. For example, limit
        // 50 on a 10-row table returns 10 rows.
        statement.bindLong(1, (long) limit);
        database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor and null passes no cancellation signal,
        // so the live cursor stays open until the finally block.
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Columns are found by name, not position, so the column order of SELECT * does not
            // matter. A renamed or missing column throws here, before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "kind");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "vector_distance");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "tracking_from");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "display_starts_at");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "display_ends_at");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "platform");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "algo_version");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "video_length");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "video_watch_time");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "audio_length");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "audio_listen_time");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "age_in_minutes");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "author_children_count");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "comments");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "has_picture");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "likes");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "vertical_position");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "horizontal_position");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "topics");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "topic_ids");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "author_maternity_stage");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "group");
            int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(cursor, "group_id");
            int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(cursor, "survey_answers_count");
            int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(cursor, "metadata");
            int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(cursor, "app_version");
            // Sized to the row count so that appending never reallocates.
            ArrayList<Impression> result = new ArrayList<>(cursor.getCount());

            // Visits each row once. An empty table skips the loop and returns an empty list.
            while (cursor.moveToNext()) {
                // id is read with no null check, to match its primitive type in Impression.
                long id = cursor.getLong(columnIndexOrThrow);
                String uuid = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String kind = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String trackingType = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                // Each nullable column is checked with isNull first, because getLong, getInt or
                // getFloat would read NULL as 0 and lose the difference.
                Float vectorDistance = cursor.isNull(columnIndexOrThrow5) ? null : Float.valueOf(cursor.getFloat(columnIndexOrThrow5));
                String from = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                Long displayStartsAt = cursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow7));
                Long displayEndsAt = cursor.isNull(columnIndexOrThrow8) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow8));
                String platform = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                String algoVersion = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                Long videoLength = cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11));
                Long videoWatchTime = cursor.isNull(columnIndexOrThrow12) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow12));
                Long audioLength = cursor.isNull(columnIndexOrThrow13) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow13));
                Long audioListenTime = cursor.isNull(columnIndexOrThrow14) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow14));
                Integer ageInMinutes = cursor.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow15));
                Integer authorChildrenCount = cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16));
                Integer comments = cursor.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow17));

                String contentTypeStr = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
                // fromString receives the raw text, including null, and its result goes into the
                // Impression unchanged.
                List contentType = Converters.INSTANCE.fromString(contentTypeStr);

                Integer hasPictureInt = cursor.isNull(columnIndexOrThrow19) ? null : cursor.getInt(columnIndexOrThrow19);
                Boolean hasPicture = hasPictureInt == null ? null : Boolean.valueOf(hasPictureInt != 0);

                Integer likes = cursor.isNull(columnIndexOrThrow20) ? null : cursor.getInt(columnIndexOrThrow20);
                Integer verticalPosition = cursor.isNull(columnIndexOrThrow21) ? null : cursor.getInt(columnIndexOrThrow21);
                Integer horizontalPosition = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getInt(columnIndexOrThrow22);

                String topicsStr = cursor.isNull(columnIndexOrThrow23) ? null : cursor.getString(columnIndexOrThrow23);
                List topics = Converters.INSTANCE.fromString(topicsStr);

                String topicIdsStr = cursor.isNull(columnIndexOrThrow24) ? null : cursor.getString(columnIndexOrThrow24);
                List topicIds = Converters.INSTANCE.fromString(topicIdsStr);

                String authorMaternityStage = cursor.isNull(columnIndexOrThrow25) ? null : cursor.getString(columnIndexOrThrow25);
                String group = cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26);
                String groupId = cursor.isNull(columnIndexOrThrow27) ? null : cursor.getString(columnIndexOrThrow27);
                Integer surveyAnswersCount = cursor.isNull(columnIndexOrThrow28) ? null : cursor.getInt(columnIndexOrThrow28);

                String metadataStr = cursor.isNull(columnIndexOrThrow29) ? null : cursor.getString(columnIndexOrThrow29);

                // Metadata is parsed back with fromMap, the inverse of mapToJson in bind.
                HashMap metadata = Converters.INSTANCE.fromMap(metadataStr);
                Long createdAt = cursor.isNull(columnIndexOrThrow30) ? null : cursor.getLong(columnIndexOrThrow30);
                String appVersion = cursor.isNull(columnIndexOrThrow31) ? null : cursor.getString(columnIndexOrThrow31);

                // The constructor arguments follow the same column order as the insert statement,
                // so a field moved in one place must be moved in the others too.
                result.add(new Impression(
                    id,
                    uuid,
                    kind,
                    trackingType,
                    vectorDistance,
                    from,
                    displayStartsAt,
                    displayEndsAt,
                    platform,
                    algoVersion,
                    videoLength,
                    videoWatchTime,
                    audioLength,
                    audioListenTime,
                    ageInMinutes,
                    authorChildrenCount,
                    comments,
                    contentType,
                    hasPicture,
                    likes,
                    verticalPosition,
                    horizontalPosition,
                    topics,
                    topicIds,
                    authorMaternityStage,
                    group,
                    groupId,
                    surveyAnswersCount,
                    metadata,
                    createdAt,
                    appVersion
                ));
            }
            return result;
        } finally {
            // Closes the cursor before returning the query to the pool. Both steps run even if a
            // row fails to convert.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public void deleteAll(List<Impression> impressions) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the DELETE once for each element inside the one transaction, so a failure part
            // way through also rolls back the earlier deletions.
            deleteAdapter.handleMultiple(impressions);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(Impression impression) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Uses the same transaction pattern as insertAll for a single row. A constraint
            // failure from OR ABORT rolls back and propagates to the caller.
            insertAdapter.insert(impression);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
