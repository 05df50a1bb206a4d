/*
 * Implements WeightTrackerDao against one RoomDatabase given to the constructor, which also builds
 * an insertion adapter and three reusable shared statements tied to that database. getAll and
 * findByUuid build a RoomSQLiteQuery, open a cursor, and map the six Timelapse columns by name
 * into new Timelapse objects. They close the cursor and release the query in finally. Every method
 * first asserts that no suspending transaction is active, and each of the four writes binds its
 * arguments in placeholder order and runs inside its own transaction.
 */
package timelapse.dao;

import android.database.Cursor;

import fr.quanevia.tools.timelapse.data.entity.Timelapse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each write runs between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful() comes only after the statement runs
 * without throwing. Shared statements are passed back to h in a finally block.
 */
public final class WeightTrackerDao_Impl implements WeightTrackerDao {
    /**
     * Connection used by every query and transaction here, and the owner of the adapter and shared
     * statements built in the constructor.
     */
    private final RoomDatabase __db;
    /**
     * Runs the INSERT OR REPLACE with all six columns bound from a Timelapse; only insert uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfTimelapse;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTimelapse;
    /**
     * Each shared statement is acquired, bound and released on every call, so the compiled
     * statement can be reused by later calls instead of being rebuilt.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfUpdateName;
    private final SharedSQLiteStatement __preparedStmtOfUpdateReEncodeVideo;

    public WeightTrackerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTimelapse = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that breaks a uniqueness constraint replace the existing
                // row instead of failing the insert; the column order here fixes bind indexes 1 to
                // 6 below.
                return "INSERT OR REPLACE INTO `Timelapse` (`uuid`,`position`,`name`,`images`,`outputPath`,`reEncodeVideo`) VALUES (?,?,?,?,?,?)";
            }

            // Bind indexes follow the column list in createQuery: 1 uuid, 2 position, 3 name, 4
            // images, 5 outputPath, 6 reEncodeVideo.
            protected void bind(SupportSQLiteStatement stmt, Timelapse value) {
                // Null fields are bound with bindNull instead of bindString, so all six placeholders
                // are bound either way.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

                stmt.bindLong(2, value.getPosition());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }

                if (value.getImages() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImages());
                }

                if (value.getOutputPath() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOutputPath());
                }

                // Stored as 1 or 0; the readers turn any nonzero value back into true.
                stmt.bindLong(6, value.getReEncodeVideo() ? 1L : 0L);
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                // Entry point the adapter calls; the cast throws ClassCastException for anything
                // but a Timelapse.
                bind(stmt, (Timelapse) value);
            }
        };
        this.__deletionAdapterOfTimelapse = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `Timelapse` WHERE `uuid` = ?";
            }

            protected void bind(SupportSQLiteStatement stmt, Timelapse value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }

            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, Object value) {
                bind(stmt, (Timelapse) value);
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM Timelapse WHERE uuid = ?";
            }
        };
        this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new value and placeholder 2 the uuid, in the same order as
                // the binds in updateName and updateReEncodeVideo.
                return "UPDATE Timelapse SET name = ? WHERE uuid = ?";
            }
        };
        this.__preparedStmtOfUpdateReEncodeVideo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE Timelapse SET reEncodeVideo = ? WHERE uuid = ?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void delete(String uuid) {
        // Room throws here if this blocking call is made while a suspending transaction is open.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        // A null uuid is bound as NULL, and since uuid = NULL is never true in SQL, no row is
        // deleted.
        if (uuid == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, uuid);
        }

        try {
            this.__db.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                // Reached only if executeUpdateDelete() did not throw; endTransaction() runs in
                // either case.
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            // Runs even if the transaction throws, so the shared statement is always handed back
            // for the next call.
            this.__preparedStmtOfDelete.release(_stmt);
        }

    }

    @Override
    public Timelapse findByUuid(String uuid) {
        // The 1 is the number of arguments to bind; the query is released back in the finally
        // block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Timelapse WHERE uuid = ? LIMIT 1", 1);
        // With a null uuid no row can match, so the method returns null.
        if (uuid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, uuid);
        }

        this.__db.assertNotSuspendingTransaction();
        Timelapse _result = null;
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        try {
            // Positions are looked up by column name, so the mapping does not depend on the column
            // order of SELECT *; a missing column throws IllegalArgumentException.
            int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            int _cursorIndexOfOutputPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "outputPath");
            int _cursorIndexOfReEncodeVideo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reEncodeVideo");
            // LIMIT 1 yields at most one row; with none, moveToFirst is false and _result stays
            // null.
            if (_cursor.moveToFirst()) {
                String _tmpUuid;
                // Nullable text columns are checked with isNull first so that SQL NULL becomes a
                // Java null.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }

                int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                String _tmpImages;
                if (_cursor.isNull(_cursorIndexOfImages)) {
                    _tmpImages = null;
                } else {
                    _tmpImages = _cursor.getString(_cursorIndexOfImages);
                }

                String _tmpOutputPath;
                if (_cursor.isNull(_cursorIndexOfOutputPath)) {
                    _tmpOutputPath = null;
                } else {
                    _tmpOutputPath = _cursor.getString(_cursorIndexOfOutputPath);
                }

                // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
                boolean _tmpReEncodeVideo = _cursor.getInt(_cursorIndexOfReEncodeVideo) != 0;
                _result = new Timelapse(_tmpUuid, _tmpPosition, _tmpName, _tmpImages, _tmpOutputPath, _tmpReEncodeVideo);
            }

            return _result;
        } finally {
            // Closing and releasing happen even after a return or an exception from the mapping
            // above.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateReEncodeVideo(String uuid, boolean reEncodeVideo) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateReEncodeVideo.acquire();
        // reEncodeVideo fills placeholder 1 as 1 or 0, and uuid fills placeholder 2.
        _stmt.bindLong(1, reEncodeVideo ? 1L : 0L);
        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }

        try {
            // Binding happens before the transaction, so only the execute and the commit decision
            // run inside it.
            this.__db.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateReEncodeVideo.release(_stmt);
        }

    }

    @Override
    public int count() {
        // COUNT(*) returns exactly one row even for an empty table, giving 0; the else branch only
        // covers a cursor with no rows.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Timelapse", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        try {
            int _result;
            if (_cursor.moveToFirst()) {
                // Column 0 holds the single COUNT(*) value.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateName(String uuid, String name) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateName.acquire();
        // Placeholder 1 is the new name, and a null name stores NULL in the column.
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }

        if (uuid == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, uuid);
        }

        try {
            this.__db.beginTransaction();

            try {
                _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateName.release(_stmt);
        }

    }

    @Override
    public void insert(Timelapse timelapse) {
        this.__db.assertNotSuspendingTransaction();
        // The whole insert sits inside beginTransaction()/endTransaction();
        // setTransactionSuccessful() is skipped if insert throws.
        this.__db.beginTransaction();

        try {
            // Runs the adapter's INSERT OR REPLACE with the six bindings from bind above.
            this.__insertionAdapterOfTimelapse.insert(timelapse);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    @Override
    public List<Timelapse> getAll() {
        // Rows come back sorted by position in ascending order; rows with equal position have no
        // guaranteed order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Timelapse ORDER BY position", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = androidx.room.util.DBUtil.query(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfPosition = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfImages = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "images");
            int _cursorIndexOfOutputPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "outputPath");
            int _cursorIndexOfReEncodeVideo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "reEncodeVideo");
            // Capacity is set from the row count; an empty table yields an empty list, never null.
            List<Timelapse> _result = new ArrayList<Timelapse>(_cursor.getCount());

            // The cursor starts before the first row, so moveToNext visits each row exactly once.
            while (_cursor.moveToNext()) {
                String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }

                int _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }

                String _tmpImages;
                if (_cursor.isNull(_cursorIndexOfImages)) {
                    _tmpImages = null;
                } else {
                    _tmpImages = _cursor.getString(_cursorIndexOfImages);
                }

                String _tmpOutputPath;
                if (_cursor.isNull(_cursorIndexOfOutputPath)) {
                    _tmpOutputPath = null;
                } else {
                    _tmpOutputPath = _cursor.getString(_cursorIndexOfOutputPath);
                }

                boolean _tmpReEncodeVideo = _cursor.getInt(_cursorIndexOfReEncodeVideo) != 0;
                _result.add(new Timelapse(_tmpUuid, _tmpPosition, _tmpName, _tmpImages, _tmpOutputPath, _tmpReEncodeVideo));
            }

            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
