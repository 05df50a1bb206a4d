/*
 * Reads and writes BabyName rows in an SQLite table through Room. The constructor builds an
 * insertion adapter and reusable prepared statements, which insertAll, updateLiked and deleteAll
 * borrow inside their own transactions. Each list or single-row read binds its arguments into a
 * pooled RoomSQLiteQuery and runs it with DBUtil.query. It then maps each cursor row column by
 * column into a BabyName and frees the cursor and query in a finally block. The two search methods
 * instead hand their bound query to a LimitOffsetPagingSource, which re-runs it page by page and
 * maps rows through convertRows. The liked flag is stored as 1, 0 or NULL and read back as true,
 * false or null.
 */
package ralrimex.dao;

import android.database.Cursor;

import fr.quanevia.tools.ralrimex.entity.BabyName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import androidx.paging.PagingSource;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Each instance is tied to the one RoomDatabase passed to the constructor, and the adapters and
 * shared statements created there are reused by every call.
 */
@SuppressWarnings({"Convert2Diamond", "unchecked", "deprecation"})
public final class BabyNameDaoImpl implements BabyNameDao {
    // Database behind every query, transaction and adapter in this class.
    private final RoomDatabase __db;

    // Insert helper for BabyName; insertAll hands it the whole list, and it binds each entity's
    // ten fields in column order.
    private final EntityInsertionAdapter __insertionAdapterOfBabyName;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBabyName;

    // Reusable UPDATE for the liked flag; updateLiked acquires it, binds liked and then uuid, and
    // releases it afterwards so the next call can reuse it.
    private final SharedSQLiteStatement __preparedStmtOfUpdateLiked;

    // Reusable statement that empties the table; deleteAll acquires and releases it around each
    // run.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    // Builds the insertion adapter and shared statements over the given database, for use by
    // insertAll, updateLiked and deleteAll.
    public BabyNameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBabyName = new EntityInsertionAdapter(__db) {
            @Override
            protected String createQuery() {
                // The column list must stay in the same order as the indices in bindValues:
                // position 1 is uuid, 6 is liked, and 9 and 10 are the popularity doubles. OR
                // REPLACE makes a constraint conflict overwrite the stored row instead of aborting
                // the insert.
                return "INSERT OR REPLACE INTO `BabyName` (`uuid`,`origin_key`,`gender`,`name`,`name_length`,`liked`,`significationFr`,`significationEn`,`popularityFr`,`popularityEn`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Object value) {
                // The adapter is raw, so entities arrive as Object and are cast back before
                // binding.
                bindValues(stmt, (BabyName) value);
            }

            // Nullable string fields are bound as SQL NULL when absent. Gender and name length are
            // bound as integers and the two popularity values as doubles, and none of these four
            // is null-checked.
            protected void bindValues(final SupportSQLiteStatement stmt, final BabyName value) {
                // getId supplies the uuid column at position 1.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getOriginKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOriginKey());
                }
                // gender is a primitive int here, so it is always bound as a number, never NULL.
                stmt.bindLong(3, value.getGender());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                stmt.bindLong(5, value.getNameLength());
                // liked has three states: null becomes NULL, true becomes 1 and false becomes 0,
                // so a missing value stays distinct from false.
                final Integer _tmp;
                if (value.getLiked() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getLiked() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                // getMeaningFr and getMeaningEn fill the significationFr and significationEn
                // columns.
                if (value.getMeaningFr() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMeaningFr());
                }
                if (value.getMeaningEn() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMeaningEn());
                }
                // Both popularity values are primitives and always bound as REAL values.
                stmt.bindDouble(9, value.getPopularityFr());
                stmt.bindDouble(10, value.getPopularityEn());
            }
        };
        this.__deletionAdapterOfBabyName = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `BabyName` WHERE `uuid` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement stmt, final Object value) {
                bindUuid(stmt, (BabyName) value);
            }

            protected void bindUuid(final SupportSQLiteStatement stmt,
                    final BabyName value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
            }
        };
        // Placeholder 1 is the new liked value and placeholder 2 the uuid, and updateLiked binds
        // them in that order.
        this.__preparedStmtOfUpdateLiked = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE BabyName SET liked = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so running it clears the whole table.
                final String _query = "DELETE FROM BabyName";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<BabyName> names) {
        // All rows are written between __db.beginTransaction() and __db.endTransaction(). __db.setTransactionSuccessful() is reached only if the
        // whole list is written. __db.endTransaction() always runs, even when the insert throws.
        __db.assertNotSuspendingTransaction();
        // The transaction makes the batch atomic: if one row fails, commit is skipped and the rows
        // already written in this call are rolled back.
        __db.beginTransaction();
        try {
            // An empty list writes nothing and still commits.
            __insertionAdapterOfBabyName.insert(names);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Borrow the shared statement; the outer finally returns it even if the transaction or the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            // The transaction begins only after the statement is acquired, so the inner finally
            // ends it before the outer finally releases the statement.
            __db.beginTransaction();
            try {
                // Removes every row; a following count() returns 0, and a paging source watching
                // BabyName is invalidated.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    // Returns every row whose liked flag matches, as a fully built list sorted case-insensitively
    // by name.
    @Override
    public List<BabyName> getByLiked(final Boolean liked) {
        // IS rather than = lets null match too: getByLiked(null) binds NULL and 'liked IS NULL'
        // selects the unset rows, whereas '= NULL' would select none. Sorting on LOWER(name)
        // orders alice before Bob instead of putting capitals first.
        final String _sql = "SELECT * FROM BabyName WHERE liked IS ? ORDER BY LOWER(name) ASC";
        // Borrows a query object with one argument slot; the finally at the end releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp;
        // Uses the same 1/0/NULL encoding as the insert, so true matches rows stored as 1.
        if (liked == null) {
            _tmp = null;
        } else {
            _tmp = liked ? 1 : 0;
        }
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the query directly on the database; false and null mean the cursor is not copied
        // and no cancellation signal is given.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved once by name before the loop. getColumnIndexOrThrow
            // throws if a column is absent from the result, so a table lacking any of these ten
            // columns fails before any row is read.
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_key");
            final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name_length");
            final int _cursorIndexOfLiked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityEn");
            // Sized to the row count; an empty result gives an empty list, never null.
            final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BabyName _item;
                final String _tmpUuid;
                // Text columns are checked with isNull first, so a stored NULL comes back as a
                // Java null.
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpOriginKey;
                if (_cursor.isNull(_cursorIndexOfOriginKey)) {
                    _tmpOriginKey = null;
                } else {
                    _tmpOriginKey = _cursor.getString(_cursorIndexOfOriginKey);
                }
                final int _tmpGender;
                // gender and name_length map to int fields and are read without a null check.
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNameLength;
                _tmpNameLength = _cursor.getInt(_cursorIndexOfNameLength);
                final Boolean _tmpLiked;
                final Integer _tmp_1;
                // Reverses the write encoding: NULL gives null, 0 gives false and any other number
                // gives true, so a stored 2 also reads as liked.
                if (_cursor.isNull(_cursorIndexOfLiked)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
                }
                if (_tmp_1 == null) {
                    _tmpLiked = null;
                } else {
                    _tmpLiked = _tmp_1 != 0;
                }
                final String _tmpSignificationFR;
                if (_cursor.isNull(_cursorIndexOfSignificationFr)) {
                    _tmpSignificationFR = null;
                } else {
                    _tmpSignificationFR = _cursor.getString(_cursorIndexOfSignificationFr);
                }
                final String _tmpSignificationEN;
                if (_cursor.isNull(_cursorIndexOfSignificationEn)) {
                    _tmpSignificationEN = null;
                } else {
                    _tmpSignificationEN = _cursor.getString(_cursorIndexOfSignificationEn);
                }
                final double _tmpPopularityFR;
                // Both popularity columns are read as doubles with no null check.
                _tmpPopularityFR = _cursor.getDouble(_cursorIndexOfPopularityFr);
                final double _tmpPopularityEN;
                _tmpPopularityEN = _cursor.getDouble(_cursorIndexOfPopularityEn);
                // Argument order must match the BabyName constructor: uuid, origin key, gender,
                // name, length, liked, French and English meaning, then French and English
                // popularity.
                _item = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and query object are freed on every path, including when mapping throws; the
            // query object must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns a paging source rather than a list, so the query runs only when pages are loaded.
    @Override
    public PagingSource<Integer, fr.quanevia.tools.ralrimex.entity.BabyName> searchByName(final String searchTerm) {
        // GLOB is case-sensitive and uses * and ? as wildcards, so both sides are lowercased. The
        // term 'ma*' matches Marie and MATHIS, while a term without wildcards matches only that
        // exact name in any case. A null term binds NULL, which matches no row.
        final String _sql = "SELECT * FROM BabyName WHERE LOWER(name) GLOB LOWER(?) ORDER BY LOWER(name) ASC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (searchTerm == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, searchTerm);
        }
        // The statement is handed to the returned PagingSource for table BabyName and is not released here.
        // Rows are mapped in n() each time the query runs.
        return new androidx.room.paging.LimitOffsetPagingSource(_statement,__db,"BabyName") {
            // Called with a cursor over one loaded page; column indices are looked up again on
            // every call, and the cursor is not closed here.
            @Override
            protected List<BabyName> convertRows(final Cursor cursor) {
                final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                final int _cursorIndexOfOriginKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "origin_key");
                final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int _cursorIndexOfNameLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name_length");
                final int _cursorIndexOfLiked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                final int _cursorIndexOfSignificationFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "significationFr");
                final int _cursorIndexOfSignificationEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "significationEn");
                final int _cursorIndexOfPopularityFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "popularityFr");
                final int _cursorIndexOfPopularityEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "popularityEn");
                // Presized to the number of rows in this page.
                final List<BabyName> _result = new ArrayList<BabyName>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final BabyName _item;
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpOriginKey;
                    if (cursor.isNull(_cursorIndexOfOriginKey)) {
                        _tmpOriginKey = null;
                    } else {
                        _tmpOriginKey = cursor.getString(_cursorIndexOfOriginKey);
                    }
                    final int _tmpGender;
                    _tmpGender = cursor.getInt(_cursorIndexOfGender);
                    final String _tmpName;
                    if (cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(_cursorIndexOfName);
                    }
                    final int _tmpNameLength;
                    _tmpNameLength = cursor.getInt(_cursorIndexOfNameLength);
                    final Boolean _tmpLiked;
                    final Integer _tmp;
                    // Same liked decoding as getByLiked: NULL to null, 0 to false, anything else
                    // to true.
                    if (cursor.isNull(_cursorIndexOfLiked)) {
                        _tmp = null;
                    } else {
                        _tmp = cursor.getInt(_cursorIndexOfLiked);
                    }
                    if (_tmp == null) {
                        _tmpLiked = null;
                    } else {
                        _tmpLiked = _tmp != 0;
                    }
                    final String _tmpSignificationFR;
                    if (cursor.isNull(_cursorIndexOfSignificationFr)) {
                        _tmpSignificationFR = null;
                    } else {
                        _tmpSignificationFR = cursor.getString(_cursorIndexOfSignificationFr);
                    }
                    final String _tmpSignificationEN;
                    if (cursor.isNull(_cursorIndexOfSignificationEn)) {
                        _tmpSignificationEN = null;
                    } else {
                        _tmpSignificationEN = cursor.getString(_cursorIndexOfSignificationEn);
                    }
                    final double _tmpPopularityFR;
                    _tmpPopularityFR = cursor.getDouble(_cursorIndexOfPopularityFr);
                    final double _tmpPopularityEN;
                    _tmpPopularityEN = cursor.getDouble(_cursorIndexOfPopularityEn);
                    // One BabyName per row, kept in the query's case-insensitive name order.
                    _item = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    // The SQL is assembled at call time because the IN list needs one placeholder per gender. For
    // length 5 and genders {1, 2}, it becomes "WHERE name_length <= ? AND gender in(?,?) ORDER BY
    // LOWER(name) ASC", with three arguments bound as 5, 1, 2. genders must not be null, since its
    // size is read at once.
    @Override
    public PagingSource<Integer, fr.quanevia.tools.ralrimex.entity.BabyName> searchByLength(final int length,
                              final Set<Integer> genders) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // length is an inclusive maximum: 5 keeps names of length 5 and shorter.
        _stringBuilder.append("SELECT * FROM BabyName WHERE name_length <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND gender in(");
        final int _inputSize = genders.size();
        // Writes one ? per gender, separated by commas. An empty set writes none, giving in(),
        // which SQLite evaluates as false, so no rows come back.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY LOWER(name) ASC");
        final String _sql = _stringBuilder.toString();
        // One slot for length plus one per gender, which must equal the number of ? marks in the
        // SQL.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Slot 1 holds length; genders follow from slot 2.
        _statement.bindLong(_argIndex, length);
        _argIndex = 2;
        // Set iteration order decides which slot gets which gender, which does not affect an IN
        // test. A null element is bound as NULL and matches no row.
        for (Integer _item : genders) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The paging source runs this bound query page by page with its own LIMIT and OFFSET. It
        // watches the BabyName table, so inserts, updates or deletes there make it reload.
        return new androidx.room.paging.LimitOffsetPagingSource(_statement,__db,"BabyName") {
            @Override
            protected List<BabyName> convertRows(final Cursor cursor) {
                final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                final int _cursorIndexOfOriginKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "origin_key");
                final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "gender");
                final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int _cursorIndexOfNameLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name_length");
                final int _cursorIndexOfLiked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "liked");
                final int _cursorIndexOfSignificationFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "significationFr");
                final int _cursorIndexOfSignificationEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "significationEn");
                final int _cursorIndexOfPopularityFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "popularityFr");
                final int _cursorIndexOfPopularityEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "popularityEn");
                // Presized to the page's row count; rows are mapped exactly as in searchByName.
                final List<BabyName> _result = new ArrayList<BabyName>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final BabyName _item_1;
                    final String _tmpUuid;
                    if (cursor.isNull(_cursorIndexOfUuid)) {
                        _tmpUuid = null;
                    } else {
                        _tmpUuid = cursor.getString(_cursorIndexOfUuid);
                    }
                    final String _tmpOriginKey;
                    if (cursor.isNull(_cursorIndexOfOriginKey)) {
                        _tmpOriginKey = null;
                    } else {
                        _tmpOriginKey = cursor.getString(_cursorIndexOfOriginKey);
                    }
                    final int _tmpGender;
                    _tmpGender = cursor.getInt(_cursorIndexOfGender);
                    final String _tmpName;
                    if (cursor.isNull(_cursorIndexOfName)) {
                        _tmpName = null;
                    } else {
                        _tmpName = cursor.getString(_cursorIndexOfName);
                    }
                    final int _tmpNameLength;
                    _tmpNameLength = cursor.getInt(_cursorIndexOfNameLength);
                    final Boolean _tmpLiked;
                    final Integer _tmp;
                    if (cursor.isNull(_cursorIndexOfLiked)) {
                        _tmp = null;
                    } else {
                        _tmp = cursor.getInt(_cursorIndexOfLiked);
                    }
                    // NULL liked stays null; any non-zero value reads as true.
                    if (_tmp == null) {
                        _tmpLiked = null;
                    } else {
                        _tmpLiked = _tmp != 0;
                    }
                    final String _tmpSignificationFR;
                    if (cursor.isNull(_cursorIndexOfSignificationFr)) {
                        _tmpSignificationFR = null;
                    } else {
                        _tmpSignificationFR = cursor.getString(_cursorIndexOfSignificationFr);
                    }
                    final String _tmpSignificationEN;
                    if (cursor.isNull(_cursorIndexOfSignificationEn)) {
                        _tmpSignificationEN = null;
                    } else {
                        _tmpSignificationEN = cursor.getString(_cursorIndexOfSignificationEn);
                    }
                    final double _tmpPopularityFR;
                    _tmpPopularityFR = cursor.getDouble(_cursorIndexOfPopularityFr);
                    final double _tmpPopularityEN;
                    _tmpPopularityEN = cursor.getDouble(_cursorIndexOfPopularityEn);
                    _item_1 = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                    _result.add(_item_1);
                }
                return _result;
            }
        };
    }

    // Returns the number of rows in the table.
    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM BabyName";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Same cursor handling as the list readers, but only column 0 is read.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row even for an empty table, giving 0, and the else branch also
            // yields 0 if no row comes back.
            if (_cursor.moveToFirst()) {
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

    // Sets liked for the row with the given uuid. An unknown uuid updates nothing and raises no
    // error. A null uuid binds NULL, and 'uuid = NULL' matches no row, so that changes nothing
    // either. A null liked stores NULL, which getByLiked(null) then finds.
    @Override
    public void updateLiked(final String uuid, final Boolean liked) {
        __db.assertNotSuspendingTransaction();
        // Borrowed shared statement, given back by the outer finally once the update has run.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLiked.acquire();
        int _argIndex = 1;
        final Integer _tmp;
        if (liked == null) {
            _tmp = null;
        } else {
            // Encodes liked as 1, 0 or NULL, matching insertAll and the readers.
            _tmp = liked ? 1 : 0;
        }
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindLong(_argIndex, _tmp);
        }
        // Slot 2 is the uuid in the WHERE clause.
        _argIndex = 2;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        try {
            // The single update runs in its own transaction, committed only if executeUpdateDelete
            // returns without throwing.
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateLiked.release(_stmt);
        }
    }

    // Works like searchByLength, but also requires a liked value, returns a plain list and has no
    // ORDER BY, so row order is whatever SQLite produces. For liked true, length 6 and genders
    // {0}, the SQL ends "WHERE liked IS ? AND name_length <= ? AND gender in(?)", with arguments
    // 1, 6, 0.
    @Override
    public List<BabyName> getFiltered(final Boolean liked, final int length,
                                      final Set<Integer> genders) {
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        // IS lets a null liked select rows whose flag is NULL.
        _stringBuilder.append("SELECT * FROM BabyName WHERE liked IS ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND name_length <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND gender in(");
        // genders must not be null; an empty set produces in() and so an empty list.
        final int _inputSize = genders.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Two fixed arguments (liked and length) plus one per gender.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        final Integer _tmp;
        if (liked == null) {
            _tmp = null;
        } else {
            _tmp = liked ? 1 : 0;
        }
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, length);
        // Gender values start at slot 3, after liked and length.
        _argIndex = 3;
        for (Integer _item : genders) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        // All arguments are bound before the query runs, and the query object goes back to the
        // pool in the finally.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_key");
            final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name_length");
            final int _cursorIndexOfLiked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityEn");
            // An empty result gives an empty list, not null.
            final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BabyName _item_1;
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpOriginKey;
                if (_cursor.isNull(_cursorIndexOfOriginKey)) {
                    _tmpOriginKey = null;
                } else {
                    _tmpOriginKey = _cursor.getString(_cursorIndexOfOriginKey);
                }
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNameLength;
                _tmpNameLength = _cursor.getInt(_cursorIndexOfNameLength);
                final Boolean _tmpLiked;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfLiked)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
                }
                // Same liked decoding as the other readers: 0 is false, any other number true,
                // NULL null.
                if (_tmp_1 == null) {
                    _tmpLiked = null;
                } else {
                    _tmpLiked = _tmp_1 != 0;
                }
                final String _tmpSignificationFR;
                if (_cursor.isNull(_cursorIndexOfSignificationFr)) {
                    _tmpSignificationFR = null;
                } else {
                    _tmpSignificationFR = _cursor.getString(_cursorIndexOfSignificationFr);
                }
                final String _tmpSignificationEN;
                if (_cursor.isNull(_cursorIndexOfSignificationEn)) {
                    _tmpSignificationEN = null;
                } else {
                    _tmpSignificationEN = _cursor.getString(_cursorIndexOfSignificationEn);
                }
                final double _tmpPopularityFR;
                _tmpPopularityFR = _cursor.getDouble(_cursorIndexOfPopularityFr);
                final double _tmpPopularityEN;
                _tmpPopularityEN = _cursor.getDouble(_cursorIndexOfPopularityEn);
                // Constructor order is the same as in getByLiked.
                _item_1 = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Freed on every path, including when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Returns the first row whose name matches, ignoring case, or null when none does.
    @Override
    public BabyName findByName(final String name) {
        // LIKE treats % and _ as wildcards, so a name containing them can match other names, and
        // lowercasing both sides keeps the match case-insensitive. LIMIT 1 with no ORDER BY means
        // that when several rows match, which one comes back is not fixed.
        final String _sql = "SELECT * FROM BabyName WHERE LOWER(name) LIKE LOWER(?) LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are resolved even when no row matches, so a missing column throws
            // even on a miss.
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_key");
            final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name_length");
            final int _cursorIndexOfLiked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityEn");
            final BabyName _result;
            // No row means no match, and the method returns null instead of throwing.
            if (_cursor.moveToFirst()) {
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpOriginKey;
                if (_cursor.isNull(_cursorIndexOfOriginKey)) {
                    _tmpOriginKey = null;
                } else {
                    _tmpOriginKey = _cursor.getString(_cursorIndexOfOriginKey);
                }
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNameLength;
                _tmpNameLength = _cursor.getInt(_cursorIndexOfNameLength);
                final Boolean _tmpLiked;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfLiked)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfLiked);
                }
                if (_tmp == null) {
                    _tmpLiked = null;
                } else {
                    _tmpLiked = _tmp != 0;
                }
                final String _tmpSignificationFR;
                if (_cursor.isNull(_cursorIndexOfSignificationFr)) {
                    _tmpSignificationFR = null;
                } else {
                    _tmpSignificationFR = _cursor.getString(_cursorIndexOfSignificationFr);
                }
                final String _tmpSignificationEN;
                if (_cursor.isNull(_cursorIndexOfSignificationEn)) {
                    _tmpSignificationEN = null;
                } else {
                    _tmpSignificationEN = _cursor.getString(_cursorIndexOfSignificationEn);
                }
                final double _tmpPopularityFR;
                _tmpPopularityFR = _cursor.getDouble(_cursorIndexOfPopularityFr);
                final double _tmpPopularityEN;
                _tmpPopularityEN = _cursor.getDouble(_cursorIndexOfPopularityEn);
                // Only the first row is mapped; LIMIT 1 allows at most one.
                _result = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Exact lookup by uuid that returns null when no row has it. A null uuid binds NULL, which '='
    // never matches, so it also returns null.
    @Override
    public BabyName findByUuid(final String uuid) {
        final String _sql = "SELECT * FROM BabyName WHERE uuid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
            // As in findByName, every column must exist in the result or this throws before the
            // row check.
            final int _cursorIndexOfUuid = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "origin_key");
            final int _cursorIndexOfGender = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfNameLength = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "name_length");
            final int _cursorIndexOfLiked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "popularityEn");
            final BabyName _result;
            // A row is mapped only if the uuid was found; otherwise the result is null.
            if (_cursor.moveToFirst()) {
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpOriginKey;
                if (_cursor.isNull(_cursorIndexOfOriginKey)) {
                    _tmpOriginKey = null;
                } else {
                    _tmpOriginKey = _cursor.getString(_cursorIndexOfOriginKey);
                }
                final int _tmpGender;
                _tmpGender = _cursor.getInt(_cursorIndexOfGender);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final int _tmpNameLength;
                _tmpNameLength = _cursor.getInt(_cursorIndexOfNameLength);
                final Boolean _tmpLiked;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfLiked)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfLiked);
                }
                if (_tmp == null) {
                    _tmpLiked = null;
                } else {
                    _tmpLiked = _tmp != 0;
                }
                final String _tmpSignificationFR;
                if (_cursor.isNull(_cursorIndexOfSignificationFr)) {
                    _tmpSignificationFR = null;
                } else {
                    _tmpSignificationFR = _cursor.getString(_cursorIndexOfSignificationFr);
                }
                final String _tmpSignificationEN;
                if (_cursor.isNull(_cursorIndexOfSignificationEn)) {
                    _tmpSignificationEN = null;
                } else {
                    _tmpSignificationEN = _cursor.getString(_cursorIndexOfSignificationEn);
                }
                final double _tmpPopularityFR;
                _tmpPopularityFR = _cursor.getDouble(_cursorIndexOfPopularityFr);
                final double _tmpPopularityEN;
                _tmpPopularityEN = _cursor.getDouble(_cursorIndexOfPopularityEn);
                _result = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and query object are freed whether or not a row was found.
            _cursor.close();
            _statement.release();
        }
    }

    // Static helper that touches no database; it returns the shared immutable empty list from
    // Collections, so adding to it throws UnsupportedOperationException.
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }
}
