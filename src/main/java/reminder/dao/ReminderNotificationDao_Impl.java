/*
 * Keeps the user's reminders in the ReminderNotification table through a RoomDatabase, keyed by
 * reminder_type_key. Writes go through an insertion adapter and a deletion adapter, each run in
 * its own transaction. getByKey reads a single row back into a ReminderNotification, or returns
 * null when the type is absent.
 */
package reminder.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.quanevia.tools.reminder.data.model.ReminderNotification;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderNotificationDao_Impl implements ReminderNotificationDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ReminderNotification> __insertionAdapterOfReminderNotification;

    private final EntityDeletionOrUpdateAdapter<ReminderNotification> __deletionAdapterOfReminderNotification;

    public ReminderNotificationDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReminderNotification = new EntityInsertionAdapter<ReminderNotification>(__db) {
            @Override
            protected String createQuery() {
                // OR REPLACE means a row that clashes on a unique key overwrites the stored hour,
                // minutes and repeat key instead of failing, which is how the interface's
                // replace-by-type rule is met.
                return "INSERT OR REPLACE INTO `ReminderNotification` (`reminder_type_key`,`hour`,`minutes`,`repeat_key`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ReminderNotification value) {
                // All four values go in as longs, at positions 1 to 4 in the column order of the
                // query.
                stmt.bindLong(1, value.getType());
                stmt.bindLong(2, value.getHour());
                stmt.bindLong(3, value.getMinutes());
                stmt.bindLong(4, value.getRepeatKey());
            }
        };
        // Deletion matches on reminder_type_key alone, so the other fields of the passed
        // notification play no part; a type that is not stored deletes nothing.
        this.__deletionAdapterOfReminderNotification = new EntityDeletionOrUpdateAdapter<ReminderNotification>(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `ReminderNotification` WHERE `reminder_type_key` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, ReminderNotification value) {
                stmt.bindLong(1, value.getType());
            }
        };
    }

    @Override
    public void insert(final ReminderNotification notification) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfReminderNotification.insert(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final ReminderNotification notification) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the notification's type and runs the delete inside the transaction
            // opened above; a throw skips setTransactionSuccessful, so the delete is rolled back.
            __deletionAdapterOfReminderNotification.handle(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public ReminderNotification getByKey(final int reminderTypeKey) {
        // The query declares one argument, and the type key is bound to it at position 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ReminderNotification WHERE reminder_type_key = ?", 1);
        _statement.bindLong(1, reminderTypeKey);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_type_key");
            final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
            final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
            final int _cursorIndexOfRepeatKey = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_key");
            // Only the first row is read. When no reminder of that type exists, the cursor is
            // empty and null is returned, so callers must check for it.
            if (_cursor.moveToFirst()) {
                return new ReminderNotification(_cursor.getInt(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfHour),
                        _cursor.getInt(_cursorIndexOfMinutes), _cursor.getInt(_cursorIndexOfRepeatKey));
            }
            return null;
        } finally {
            // The cursor is closed and the query released on every path, including the early
            // return above.
            _cursor.close();
            _statement.release();
        }
    }

    // No type converters are needed, because all four columns read as int.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
