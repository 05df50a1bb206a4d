/*
 * Stores and reads the user's own baby names in the CustomBabyName table through a RoomDatabase.
 * The constructor prepares one insertion adapter and two shared delete statements. Each write
 * method runs its statement inside its own transaction. getAll maps cursor rows back to BabyName2
 * objects, sorted by name without regard to case. Every method first asserts that it is not
 * running inside a suspending transaction.
 */
package ralrimex.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import babyname.BabyName2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CustomBabyNameDao_Impl implements CustomBabyNameDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<BabyName2> __insertionAdapterOfCustomBabyName;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CustomBabyNameDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCustomBabyName = new EntityInsertionAdapter<BabyName2>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE makes a row that clashes with a stored one on a unique key overwrite
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `CustomBabyName` (`uuid`,`gender`,`name`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, BabyName2 value) {
                // Values are bound by position in the column order of the query: uuid, then gender
                // as a long, then name.
                stmt.bindString(1, value.getId());
                stmt.bindLong(2, value.getGender());
                stmt.bindString(3, value.getName());
            }
        };
        // Shared statements are compiled once and reused. acquire hands the statement out and
        // release gives it back, so each use releases it in a finally.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CustomBabyName WHERE uuid = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM CustomBabyName";
            }
        };
    }

    @Override
    public void insert(final BabyName2 name) {
        __db.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert did not throw; otherwise
        // endTransaction rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfCustomBabyName.insert(name);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // A null id binds SQL NULL, and uuid = NULL is never true in SQL, so nothing is deleted.
        if (id == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, id);
        }
        // The outer finally returns the statement even when the delete throws, so the next call
        // can acquire it.
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<BabyName2> getAll() {
        // LOWER makes the order ignore case: "alice" sorts before "Bob", whereas a plain
        // comparison would put the capital B first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomBabyName ORDER BY LOWER(name) ASC", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, and a missing column
            // throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            // An empty table gives an empty list, not null.
            final List<BabyName2> _result = new ArrayList<BabyName2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new BabyName2(_cursor.getString(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfGender),
                        _cursor.getString(_cursorIndexOfName)));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed, because the three columns read as String, int and String.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
