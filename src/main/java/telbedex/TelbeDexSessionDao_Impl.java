/*
 * Stores kick-counter sessions in the TelbeDexSession table through Room. The constructor builds
 * one insert adapter, one update adapter and one delete adapter over the database. Each write
 * method wraps its adapter call in its own transaction. The two reads map cursor rows back to
 * TelbeDexSession objects, latest start first. A null end is written as SQL NULL and read back as
 * null.
 */
package telbedex;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.quanevia.tools.telbedex.data.model.TelbeDexSession;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TelbeDexSessionDao_Impl implements TelbeDexSessionDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TelbeDexSession> __insertionAdapterOfTelbeDexSession;

    private final EntityDeletionOrUpdateAdapter<TelbeDexSession> __updateAdapterOfTelbeDexSession;

    private final EntityDeletionOrUpdateAdapter<TelbeDexSession> __deletionAdapterOfTelbeDexSession;

    public TelbeDexSessionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTelbeDexSession = new EntityInsertionAdapter<TelbeDexSession>(__db) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) makes an id of 0 go in as NULL, so the row gets a fresh id; through
                // OR REPLACE, any other id overwrites the stored row holding it. For example, a
                // new session with id 0 might come back from insert as 7, and saving it again with
                // id 7 replaces row 7.
                return "INSERT OR REPLACE INTO `TelbeDexSession` (`id`,`start`,`end`,`nb_kick`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TelbeDexSession value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getStart());
                // An open session has no end yet, so its end goes in as NULL rather than a number.
                if (value.getEnd() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getEnd());
                }
                stmt.bindLong(4, value.getNbKick());
            }
        };
        this.__updateAdapterOfTelbeDexSession = new EntityDeletionOrUpdateAdapter<TelbeDexSession>(__db) {
            @Override
            protected String createQuery() {
                // The id is bound twice: parameter 1 rewrites it to itself and parameter 5 picks
                // the row, so an id with no stored row updates nothing.
                return "UPDATE OR ABORT `TelbeDexSession` SET `id` = ?,`start` = ?,`end` = ?,`nb_kick` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TelbeDexSession value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getStart());
                if (value.getEnd() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getEnd());
                }
                stmt.bindLong(4, value.getNbKick());
                stmt.bindLong(5, value.getId());
            }
        };
        this.__deletionAdapterOfTelbeDexSession = new EntityDeletionOrUpdateAdapter<TelbeDexSession>(__db) {
            @Override
            protected String createQuery() {
                // Only the id is matched; the other fields of the given session play no part.
                return "DELETE FROM `TelbeDexSession` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, TelbeDexSession value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public long insert(final TelbeDexSession session) {
        // Room checks that this blocking call is not made inside a suspending transaction before
        // it opens its own.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insertAndReturnId gives the row id of the written row, which insert hands back to
            // the repository.
            long _result = __insertionAdapterOfTelbeDexSession.insertAndReturnId(session);
            // Marking the transaction successful before endTransaction is what commits it; an
            // exception skips this line, and the finally block rolls the write back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final TelbeDexSession session) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE; its count of changed rows is not returned to the caller.
            __updateAdapterOfTelbeDexSession.handle(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final TelbeDexSession session) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfTelbeDexSession.handle(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public TelbeDexSession getLastSession() {
        // LIMIT 1 after ORDER BY start DESC keeps only the session with the latest start.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TelbeDexSession ORDER BY start DESC LIMIT 1", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name, and a missing column throws rather than
            // reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfNbKick = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_kick");
            if (_cursor.moveToFirst()) {
                // Only the first row is read; end is checked for NULL first so an unfinished
                // session keeps a null end.
                return new TelbeDexSession(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfStart),
                        _cursor.isNull(_cursorIndexOfEnd) ? null : _cursor.getLong(_cursorIndexOfEnd), _cursor.getInt(_cursorIndexOfNbKick));
            }
            // An empty table has no first row, hence null.
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public java.util.List<TelbeDexSession> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TelbeDexSession ORDER BY start DESC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
            final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
            final int _cursorIndexOfNbKick = CursorUtil.getColumnIndexOrThrow(_cursor, "nb_kick");
            final java.util.List<TelbeDexSession> _result = new java.util.ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new TelbeDexSession(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfStart),
                        _cursor.isNull(_cursorIndexOfEnd) ? null : _cursor.getLong(_cursorIndexOfEnd), _cursor.getInt(_cursorIndexOfNbKick)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed: every column maps to a long or an int.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
