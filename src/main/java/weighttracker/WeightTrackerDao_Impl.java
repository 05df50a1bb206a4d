/*
 * Runs the weight tracker's SQL on a Room database. insert writes a row, replacing any row with
 * the same id, and returns its row id. delete removes a row by id, and getAll reads every row,
 * ordered by date ascending, into WeightTracker objects. The two statement adapters are built once
 * in the constructor and reused on each call, and each write runs in its own transaction.
 */
package weighttracker;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.quanevia.tools.weighttracker.data.entity.WeightTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeightTrackerDao_Impl implements WeightTrackerDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WeightTracker> __insertionAdapterOfWeightTracker;

    private final EntityDeletionOrUpdateAdapter<WeightTracker> __deletionAdapterOfWeightTracker;

    public WeightTrackerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWeightTracker = new EntityInsertionAdapter<WeightTracker>(__db) {
            @Override
            protected String createQuery() {
                // An id of 0 lets SQLite choose the next one (AUTOINCREMENT).
                return "INSERT OR REPLACE INTO `WeightTracker` (`id`,`date`,`weight`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, WeightTracker value) {
                // Indexes 1 to 3 follow the INSERT's column list. A weight built with id 0L, as
                // WeightTrackerViewModel.submitWeight does for a new one, is stored as a new row.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getDate());
                stmt.bindDouble(3, value.getWeight());
            }
        };
        this.__deletionAdapterOfWeightTracker = new EntityDeletionOrUpdateAdapter<WeightTracker>(__db) {
            @Override
            protected String createQuery() {
                // Only the id is matched, so the date and weight of the object passed do not
                // matter, and an id with no row deletes nothing.
                return "DELETE FROM `WeightTracker` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, WeightTracker value) {
                stmt.bindLong(1, value.getId());
            }
        };
    }

    @Override
    public long insert(final WeightTracker weight) {
        __db.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // the finally block rolls the write back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfWeightTracker.insertAndReturnId(weight);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final WeightTracker weight) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfWeightTracker.handle(weight);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<WeightTracker> getAll() {
        // The query takes no arguments (0), and the pooled statement is released in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM WeightTracker ORDER BY date ASC", 0);
        __db.assertNotSuspendingTransaction();
        // The false flag asks for the cursor as it is, not for a copy of it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop, so a missing column throws
            // before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final List<WeightTracker> _result = new ArrayList<WeightTracker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new WeightTracker(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfDate),
                        _cursor.getDouble(_cursorIndexOfWeight)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Returns no type converters, since each column maps to a long or a double.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
