/*
 * Stores the pregnancy to-do tasks in the PregnancyTodoListTask table through Room. Inserts go
 * through one entity adapter, the done flag and the full clear through shared statements built in
 * the constructor, and deletion by ids through a statement compiled per call. Each write runs in
 * its own transaction, and replaceAll opens an outer one around the interface's clear-then-insert.
 * Reads map cursor rows back to tasks, with a NULL country code read as null.
 */
package todolist.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.quanevia.tools.pregnancytodolist.data.dao.PregnancyTodoListTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PregnancyTodoListTaskDao_Impl implements PregnancyTodoListTaskDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PregnancyTodoListTask> __insertionAdapterOfPregnancyTodoListTask;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDone;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public PregnancyTodoListTaskDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPregnancyTodoListTask = new EntityInsertionAdapter<PregnancyTodoListTask>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE: a task that clashes with a stored row on its primary key or a unique
                // key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `PregnancyTodoListTask` (`uuid`,`week`,`text`,`countryCode`,`isChecked`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, PregnancyTodoListTask value) {
                stmt.bindString(1, value.getId());
                stmt.bindLong(2, value.getWeek());
                stmt.bindString(3, value.getText());
                if (value.getCountryCode() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCountryCode());
                }
                // The checked flag is stored as 1 or 0 and read back as true when non-zero.
                stmt.bindLong(5, value.isChecked() ? 1 : 0);
            }
        };
        // Shared statements are compiled once and handed out by acquire; each call must release
        // its statement so the next call can reuse it.
        this.__preparedStmtOfUpdateDone = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "UPDATE PregnancyTodoListTask SET isChecked = ? WHERE uuid = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM PregnancyTodoListTask";
            }
        };
    }

    @Override
    public void insert(final PregnancyTodoListTask task) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPregnancyTodoListTask.insert(task);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<PregnancyTodoListTask> tasks) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfPregnancyTodoListTask.insert(tasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void replaceAll(final List<PregnancyTodoListTask> tasks) {
        // Unlike the other writes, this one does not assert against a suspending transaction. The
        // transactions opened by clear and insertAll nest inside this one, so both commit or roll
        // back together.
        __db.beginTransaction();
        try {
            // Runs the interface's default body, which calls this class's clear and then
            // insertAll.
            PregnancyTodoListTaskDao.super.replaceAll(tasks);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateDone(final String id, final int done) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDone.acquire();
        // done goes in as given; getTasksForWeek reads any non-zero value as checked.
        _stmt.bindLong(1, done);
        // A null id binds NULL, and uuid = NULL matches no row in SQL, so nothing changes.
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // The statement goes back to the share even when the update throws.
            __preparedStmtOfUpdateDone.release(_stmt);
        }
    }

    @Override
    public void deleteByIds(final List<String> ids) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One statement is compiled per call and rebound for each id, with its bindings
            // cleared between ids. An empty list or unknown ids delete nothing, and all the
            // deletions commit together.
            final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM PregnancyTodoListTask WHERE uuid = ?");
            for (String id : ids) {
                _stmt.bindString(1, id);
                _stmt.executeUpdateDelete();
                _stmt.clearBindings();
            }
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clear() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
            __db.beginTransaction();
            try {
                // Deletes every row of the table; replaceAll relies on this before inserting.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public int getCount() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PregnancyTodoListTask", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback covers a cursor with none.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<PregnancyTodoListTask> getTasksForWeek(final int week, final String countryCode) {
        // A task matches when its week equals the given week and its country code is absent or
        // equal. For week 12 and "FR", tasks of week 12 coded FR or with no code come back. A null
        // country code makes the equality never true, so only tasks with no code match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM PregnancyTodoListTask WHERE week = ? AND (countryCode IS NULL OR countryCode = ?)", 2);
        _statement.bindLong(1, week);
        if (countryCode == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, countryCode);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
            // The query has no ORDER BY, so rows come in the order SQLite yields them.
            final List<PregnancyTodoListTask> _result = new ArrayList<PregnancyTodoListTask>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PregnancyTodoListTask(_cursor.getString(_cursorIndexOfId), _cursor.getInt(_cursorIndexOfWeek),
                        _cursor.getString(_cursorIndexOfText),
                        _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode),
                        _cursor.getInt(_cursorIndexOfIsChecked) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
