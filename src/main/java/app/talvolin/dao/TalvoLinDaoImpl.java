/*
 * Reads and writes the TalvoLin table through one RoomDatabase shared by every method. Writes go
 * through helpers built once in the constructor: insertAll batches INSERT OR REPLACE rows in a
 * single transaction, and deleteAll runs a shared statement that empties the table. The four
 * searches match a substring against the French or English name, optionally narrowed to one
 * category. They return LimitOffsetPagingSource objects that load rows lazily, page by page, and
 * map each row to a TalvoLin with the same column-by-column code. getCategories and count instead
 * query eagerly on the calling thread and close their cursors before returning.
 */
package app.talvolin.dao;

import android.database.Cursor;

import fr.quanevia.tools.talvolin.data.entity.TalvoLin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.paging.PagingSource;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TalvoLinDaoImpl implements TalvoLinDao {
	/**
	 * Every statement, transaction and paging source in this class runs against this one database.
	 * The blocking methods check it first with assertNotSuspendingTransaction.
	 */
	private final RoomDatabase database;

	/**
	 * Writes whole TalvoLin rows with INSERT OR REPLACE. A new row that clashes with an existing
	 * row on a unique key replaces it instead of raising a constraint error.
	 */
	private final EntityInsertionAdapter insertAdapter;

	/**
	 * Deletes rows matched on foodId, one statement execution for each entity handed to it. No
	 * method in this class calls it.
	 */
	private final EntityDeletionOrUpdateAdapter deleteAdapter;

	/**
	 * A single reusable statement that empties the table. It has to be acquired and released
	 * around each use, which is what deleteAll does.
	 */
	private final SharedSQLiteStatement clearAdapter;

	/**
	 * Builds the three statement helpers once and runs no SQL. Each helper holds only query text
	 * and binding logic, and executes later when a DAO method calls it.
	 */
	public TalvoLinDaoImpl(final RoomDatabase roomDatabase) {
		this.database = roomDatabase;
		this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
			@Override
			protected String createQuery() {
				// Eleven placeholders in this exact column order. The bind method below must fill
				// positions 1 to 11 in the same order, or values are written into the wrong
				// columns.
				return "INSERT OR REPLACE INTO `TalvoLin` (`risk`,`riskInfo`,`advice`,`categoryFr`,`categoryUs`,`categoryId`,`subCategoryFr`,`subCategoryUs`,`foodId`,`nameFr`,`nameUs`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, Object value) {
				// Bridges the untyped bind callback to the typed overload below. Anything other
				// than a TalvoLin fails here with a ClassCastException.
				bind(statement, (TalvoLin) value);
			}

			protected void bind(SupportSQLiteStatement statement, TalvoLin value) {
				// The numeric fields risk, riskInfo and advice are bound with bindLong and no null
				// check, at positions 1 to 3.
				statement.bindLong(1, value.getRisk());
				statement.bindLong(2, value.getRiskInfo());
				statement.bindLong(3, value.getAdvice());
				// Every text field is null-checked before binding, because bindString rejects
				// null. A null field is stored as SQL NULL instead.
				if (value.getCategoryFr() == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.getCategoryFr());
				}
				if (value.getCategoryUs() == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.getCategoryUs());
				}
				// categoryId takes position 6, between the category and subcategory texts,
				// matching the column list in createQuery.
				statement.bindLong(6, value.getCategoryId());
				if (value.getSubCategoryFr() == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.getSubCategoryFr());
				}
				if (value.getSubCategoryUs() == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, value.getSubCategoryUs());
				}
				// foodId takes position 9, just before the two name columns at 10 and 11.
				statement.bindLong(9, value.getFoodId());
				if (value.getNameFr() == null) {
					statement.bindNull(10);
				} else {
					statement.bindString(10, value.getNameFr());
				}
				if (value.getNameUs() == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, value.getNameUs());
				}
			}
		};
		this.deleteAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
			@Override
			protected String createQuery() {
				// Only the foodId column decides which row is deleted. For an entity with foodId
				// 42, the row with foodId 42 is removed whatever its other fields hold.
				return "DELETE FROM `TalvoLin` WHERE `foodId` = ?";
			}

			@Override
			protected void bind(SupportSQLiteStatement statement, Object value) {
				bind(statement, (TalvoLin) value);
			}

			protected void bind(SupportSQLiteStatement statement, TalvoLin value) {
				// Only the key is bound; the rest of the entity is ignored.
				statement.bindLong(1, value.getFoodId());
			}
		};
		this.clearAdapter = new SharedSQLiteStatement(roomDatabase) {
			@Override
			public String createQuery() {
				// There is no WHERE clause, so every row in the table is removed.
				return "DELETE FROM TalvoLin";
			}
		};
	}

	/**
	 * This DAO uses no type converters, so the list is empty.
	 */
	public static List<Class<?>> getRequiredConverters() {
		return Collections.emptyList();
	}

	@Override
	public void insertAll(List<TalvoLin> foods) {
		// Throws if the caller is inside a suspending transaction, where this blocking call is not
		// allowed.
		this.database.assertNotSuspendingTransaction();
		this.database.beginTransaction();
		try {
			// All rows go into one transaction. If any insert throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back the whole batch. An empty list commits
			// nothing.
			this.insertAdapter.insert(foods);
			this.database.setTransactionSuccessful();
		} finally {
			// endTransaction runs in finally, so the transaction is closed on both success and
			// failure.
			this.database.endTransaction();
		}
	}

	@Override
	public void deleteAll() {
		this.database.assertNotSuspendingTransaction();
		// The shared statement is acquired before the transaction begins. The outer finally
		// releases it even if beginning, executing or ending the transaction throws.
		SupportSQLiteStatement statement = this.clearAdapter.acquire();
		try {
			this.database.beginTransaction();
			try {
				// Removes every row. The number of deleted rows that this call returns is
				// discarded.
				statement.executeUpdateDelete();
				this.database.setTransactionSuccessful();
			} finally {
				this.database.endTransaction();
			}
		} finally {
			this.clearAdapter.release(statement);
		}
	}

	@Override
	public PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchFrByCategory(String query, int categoryId) {
		// Parameter 1 is the category and parameter 2 the search text. The pattern is built in SQL
		// by wrapping the text in %, so query pom becomes %pom% and matches pom anywhere in
		// nameFr. Any % or _ typed in the query also act as LIKE wildcards. Rows whose nameFr is
		// null or empty are excluded, and results are sorted by nameFr.
		final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM TalvoLin WHERE categoryId=? AND (nameFr LIKE '%' || ? || '%') AND nameFr IS NOT NULL AND nameFr != '' ORDER BY nameFr", 2);
		roomSQLiteQuery.bindLong(1, categoryId);
		// With NULL bound, the concatenated pattern is NULL and LIKE never evaluates to true, so a
		// null query matches no rows at all. An empty string matches every named row in the
		// category.
		if (query == null) {
			roomSQLiteQuery.bindNull(2);
		} else {
			roomSQLiteQuery.bindString(2, query);
		}
		// The table name passed here lets the result refresh when TalvoLin changes.
		return new androidx.room.paging.LimitOffsetPagingSource(roomSQLiteQuery, this.database, "TalvoLin") {
			// The paging source reruns this query with a LIMIT and OFFSET for each page and hands
			// each page's cursor to convertRows.
			@Override
			protected List<TalvoLin> convertRows(Cursor cursor) {
				// Columns are found by name once per page. getColumnIndexOrThrow throws if the
				// result lacks a column, for example after the table's columns change.
				int _cursorIndexOfRisk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "risk");
				int _cursorIndexOfRiskInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskInfo");
				int _cursorIndexOfAdvice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "advice");
				int _cursorIndexOfCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryFr");
				int _cursorIndexOfCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryUs");
				int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
				int _cursorIndexOfSubCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryFr");
				int _cursorIndexOfSubCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryUs");
				int _cursorIndexOfFoodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foodId");
				int _cursorIndexOfNameFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameFr");
				int _cursorIndexOfNameUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameUs");
				// The list is sized from the cursor's row count, which covers only the current
				// page.
				final List<TalvoLin> _result = new ArrayList<TalvoLin>(cursor.getCount());
				while (cursor.moveToNext()) {
					final TalvoLin _item;
					final int _tmpRisk;
					// Integer columns are read with no null check, so a NULL stored there comes
					// back from getInt as 0.
					_tmpRisk = cursor.getInt(_cursorIndexOfRisk);
					final int _tmpRiskInfo;
					_tmpRiskInfo = cursor.getInt(_cursorIndexOfRiskInfo);
					final int _tmpAdvice;
					_tmpAdvice = cursor.getInt(_cursorIndexOfAdvice);
					final String _tmpCategoryFr;
					// Text columns test isNull first, so a SQL NULL becomes a Java null.
					if (cursor.isNull(_cursorIndexOfCategoryFr)) {
						_tmpCategoryFr = null;
					} else {
						_tmpCategoryFr = cursor.getString(_cursorIndexOfCategoryFr);
					}
					final String _tmpCategoryUs;
					if (cursor.isNull(_cursorIndexOfCategoryUs)) {
						_tmpCategoryUs = null;
					} else {
						_tmpCategoryUs = cursor.getString(_cursorIndexOfCategoryUs);
					}
					final int _tmpCategoryId;
					_tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
					final String _tmpSubCategoryFr;
					if (cursor.isNull(_cursorIndexOfSubCategoryFr)) {
						_tmpSubCategoryFr = null;
					} else {
						_tmpSubCategoryFr = cursor.getString(_cursorIndexOfSubCategoryFr);
					}
					final String _tmpSubCategoryUs;
					if (cursor.isNull(_cursorIndexOfSubCategoryUs)) {
						_tmpSubCategoryUs = null;
					} else {
						_tmpSubCategoryUs = cursor.getString(_cursorIndexOfSubCategoryUs);
					}
					final int _tmpFoodId;
					_tmpFoodId = cursor.getInt(_cursorIndexOfFoodId);
					final String _tmpNameFr;
					if (cursor.isNull(_cursorIndexOfNameFr)) {
						_tmpNameFr = null;
					} else {
						_tmpNameFr = cursor.getString(_cursorIndexOfNameFr);
					}
					final String _tmpNameUs;
					if (cursor.isNull(_cursorIndexOfNameUs)) {
						_tmpNameUs = null;
					} else {
						_tmpNameUs = cursor.getString(_cursorIndexOfNameUs);
					}
					// The constructor order must match the TalvoLin field order; an argument
					// swap here still compiles for fields of the same type.
					_item = new TalvoLin(_tmpRisk, _tmpRiskInfo, _tmpAdvice, _tmpCategoryFr, _tmpCategoryUs, _tmpCategoryId, _tmpSubCategoryFr, _tmpSubCategoryUs, _tmpFoodId, _tmpNameFr, _tmpNameUs);
					_result.add(_item);
				}
				return _result;
			}
		};
	}

	@Override
	public PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchFr(String query) {
		// Same matching, filtering and sorting as searchFrByCategory, but without the category
		// filter. The text is therefore parameter 1, and all categories are searched.
		final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM TalvoLin WHERE (nameFr LIKE '%' || ? || '%') AND nameFr IS NOT NULL AND nameFr != '' ORDER BY nameFr", 1);
		// A null query binds NULL and yields no rows, as in the category search.
		if (query == null) {
			roomSQLiteQuery.bindNull(1);
		} else {
			roomSQLiteQuery.bindString(1, query);
		}
		// Watches the TalvoLin table, so an insertAll or deleteAll invalidates an open source and
		// paging reloads from fresh data.
		return new androidx.room.paging.LimitOffsetPagingSource(roomSQLiteQuery, this.database, "TalvoLin") {
			@Override
			protected List<TalvoLin> convertRows(Cursor cursor) {
				// Row mapping is identical to searchFrByCategory. A change to TalvoLin's columns
				// must be made in all five mapping blocks of this class.
				final int _cursorIndexOfRisk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "risk");
				final int _cursorIndexOfRiskInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskInfo");
				final int _cursorIndexOfAdvice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "advice");
				final int _cursorIndexOfCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryFr");
				final int _cursorIndexOfCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryUs");
				final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
				final int _cursorIndexOfSubCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryFr");
				final int _cursorIndexOfSubCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryUs");
				final int _cursorIndexOfFoodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foodId");
				final int _cursorIndexOfNameFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameFr");
				final int _cursorIndexOfNameUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameUs");
				final List<TalvoLin> _result = new ArrayList<TalvoLin>(cursor.getCount());
				while (cursor.moveToNext()) {
					final TalvoLin _item;
					final int _tmpRisk;
					_tmpRisk = cursor.getInt(_cursorIndexOfRisk);
					final int _tmpRiskInfo;
					_tmpRiskInfo = cursor.getInt(_cursorIndexOfRiskInfo);
					final int _tmpAdvice;
					_tmpAdvice = cursor.getInt(_cursorIndexOfAdvice);
					final String _tmpCategoryFr;
					if (cursor.isNull(_cursorIndexOfCategoryFr)) {
						_tmpCategoryFr = null;
					} else {
						_tmpCategoryFr = cursor.getString(_cursorIndexOfCategoryFr);
					}
					final String _tmpCategoryUs;
					if (cursor.isNull(_cursorIndexOfCategoryUs)) {
						_tmpCategoryUs = null;
					} else {
						_tmpCategoryUs = cursor.getString(_cursorIndexOfCategoryUs);
					}
					final int _tmpCategoryId;
					_tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
					final String _tmpSubCategoryFr;
					if (cursor.isNull(_cursorIndexOfSubCategoryFr)) {
						_tmpSubCategoryFr = null;
					} else {
						_tmpSubCategoryFr = cursor.getString(_cursorIndexOfSubCategoryFr);
					}
					final String _tmpSubCategoryUs;
					if (cursor.isNull(_cursorIndexOfSubCategoryUs)) {
						_tmpSubCategoryUs = null;
					} else {
						_tmpSubCategoryUs = cursor.getString(_cursorIndexOfSubCategoryUs);
					}
					final int _tmpFoodId;
					_tmpFoodId = cursor.getInt(_cursorIndexOfFoodId);
					final String _tmpNameFr;
					if (cursor.isNull(_cursorIndexOfNameFr)) {
						_tmpNameFr = null;
					} else {
						_tmpNameFr = cursor.getString(_cursorIndexOfNameFr);
					}
					final String _tmpNameUs;
					if (cursor.isNull(_cursorIndexOfNameUs)) {
						_tmpNameUs = null;
					} else {
						_tmpNameUs = cursor.getString(_cursorIndexOfNameUs);
					}
					// Argument order must follow the TalvoLin constructor, as in the first search.
					_item = new TalvoLin(_tmpRisk, _tmpRiskInfo, _tmpAdvice, _tmpCategoryFr, _tmpCategoryUs, _tmpCategoryId, _tmpSubCategoryFr, _tmpSubCategoryUs, _tmpFoodId, _tmpNameFr, _tmpNameUs);
					_result.add(_item);
				}
				return _result;
			}
		};
	}

	@Override
	public List<TalvoLin> getCategories(){
		// GROUP BY categoryId returns one row per distinct category. The other columns come from
		// one row of that group, not chosen by any rule in the query. There is no ORDER BY, so the
		// order of categories is not fixed.
		final String _sql = "SELECT * FROM TalvoLin GROUP BY categoryId";
		// The query has no parameters, so zero arguments are acquired.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		// Runs at once on the calling thread and reads every group into memory, unlike the lazy
		// paging searches.
		final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
		try {
			final int _cursorIndexOfRisk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "risk");
			final int _cursorIndexOfRiskInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "riskInfo");
			final int _cursorIndexOfAdvice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "advice");
			final int _cursorIndexOfCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryFr");
			final int _cursorIndexOfCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryUs");
			final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
			final int _cursorIndexOfSubCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoryFr");
			final int _cursorIndexOfSubCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "subCategoryUs");
			final int _cursorIndexOfFoodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "foodId");
			final int _cursorIndexOfNameFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nameFr");
			final int _cursorIndexOfNameUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "nameUs");
			// The capacity is the number of groups, which is one per category.
			final  List<TalvoLin> _result = new ArrayList<TalvoLin>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final TalvoLin _item;
				final int _tmpRisk;
				_tmpRisk = _cursor.getInt(_cursorIndexOfRisk);
				final int _tmpRiskInfo;
				_tmpRiskInfo = _cursor.getInt(_cursorIndexOfRiskInfo);
				final int _tmpAdvice;
				_tmpAdvice = _cursor.getInt(_cursorIndexOfAdvice);
				final String _tmpCategoryFr;
				if (_cursor.isNull(_cursorIndexOfCategoryFr)) {
					_tmpCategoryFr = null;
				} else {
					_tmpCategoryFr = _cursor.getString(_cursorIndexOfCategoryFr);
				}
				final String _tmpCategoryUs;
				if (_cursor.isNull(_cursorIndexOfCategoryUs)) {
					_tmpCategoryUs = null;
				} else {
					_tmpCategoryUs = _cursor.getString(_cursorIndexOfCategoryUs);
				}
				final int _tmpCategoryId;
				_tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
				final String _tmpSubCategoryFr;
				if (_cursor.isNull(_cursorIndexOfSubCategoryFr)) {
					_tmpSubCategoryFr = null;
				} else {
					_tmpSubCategoryFr = _cursor.getString(_cursorIndexOfSubCategoryFr);
				}
				final String _tmpSubCategoryUs;
				if (_cursor.isNull(_cursorIndexOfSubCategoryUs)) {
					_tmpSubCategoryUs = null;
				} else {
					_tmpSubCategoryUs = _cursor.getString(_cursorIndexOfSubCategoryUs);
				}
				final int _tmpFoodId;
				_tmpFoodId = _cursor.getInt(_cursorIndexOfFoodId);
				final String _tmpNameFr;
				if (_cursor.isNull(_cursorIndexOfNameFr)) {
					_tmpNameFr = null;
				} else {
					_tmpNameFr = _cursor.getString(_cursorIndexOfNameFr);
				}
				final String _tmpNameUs;
				if (_cursor.isNull(_cursorIndexOfNameUs)) {
					_tmpNameUs = null;
				} else {
					_tmpNameUs = _cursor.getString(_cursorIndexOfNameUs);
				}
				_item = new TalvoLin(_tmpRisk, _tmpRiskInfo, _tmpAdvice, _tmpCategoryFr, _tmpCategoryUs, _tmpCategoryId, _tmpSubCategoryFr, _tmpSubCategoryUs, _tmpFoodId, _tmpNameFr, _tmpNameUs);
				_result.add(_item);
			}
			// An empty table yields an empty list, never null.
			return _result;
		} finally {
			// The cursor is closed and the pooled statement released in finally, even when a
			// column lookup or read throws.
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public int count(){
		// COUNT(*) returns exactly one row, even for an empty table, where that row holds 0.
		final String _sql = "SELECT COUNT(*) FROM TalvoLin";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		this.database.assertNotSuspendingTransaction();
		final Cursor _cursor = androidx.room.util.DBUtil.query(this.database, _statement, false, null);
		try {
			final int _result;
			// The fallback to 0 covers only a cursor with no row at all.
			if (_cursor.moveToFirst()) {
				// Index 0 is the single COUNT column of the result.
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
	public PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchUs(String query) {
		// English counterpart of searchFr: it matches, filters and sorts on nameUs instead of
		// nameFr. Null or empty nameUs rows are skipped, even if nameFr is set.
		final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM TalvoLin WHERE (nameUs LIKE '%' || ? || '%') AND nameUs IS NOT NULL AND nameUs != ''  ORDER BY nameUs", 1);
		// A null query again binds NULL and matches nothing.
		if (query == null) {
			roomSQLiteQuery.bindNull(1);
		} else {
			roomSQLiteQuery.bindString(1, query);
		}
		// Also tied to the TalvoLin table for invalidation, so writes refresh open English
		// searches too.
		return new androidx.room.paging.LimitOffsetPagingSource(roomSQLiteQuery, this.database, "TalvoLin") {
			@Override
			protected List<TalvoLin> convertRows(Cursor cursor) {
				// Same mapping as the other searches; every column is read, not only nameUs.
				final int _cursorIndexOfRisk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "risk");
				final int _cursorIndexOfRiskInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskInfo");
				final int _cursorIndexOfAdvice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "advice");
				final int _cursorIndexOfCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryFr");
				final int _cursorIndexOfCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryUs");
				final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
				final int _cursorIndexOfSubCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryFr");
				final int _cursorIndexOfSubCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryUs");
				final int _cursorIndexOfFoodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foodId");
				final int _cursorIndexOfNameFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameFr");
				final int _cursorIndexOfNameUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameUs");
				final List<TalvoLin> _result = new ArrayList<TalvoLin>(cursor.getCount());
				while (cursor.moveToNext()) {
					final TalvoLin _item;
					final int _tmpRisk;
					_tmpRisk = cursor.getInt(_cursorIndexOfRisk);
					final int _tmpRiskInfo;
					_tmpRiskInfo = cursor.getInt(_cursorIndexOfRiskInfo);
					final int _tmpAdvice;
					_tmpAdvice = cursor.getInt(_cursorIndexOfAdvice);
					final String _tmpCategoryFr;
					if (cursor.isNull(_cursorIndexOfCategoryFr)) {
						_tmpCategoryFr = null;
					} else {
						_tmpCategoryFr = cursor.getString(_cursorIndexOfCategoryFr);
					}
					final String _tmpCategoryUs;
					if (cursor.isNull(_cursorIndexOfCategoryUs)) {
						_tmpCategoryUs = null;
					} else {
						_tmpCategoryUs = cursor.getString(_cursorIndexOfCategoryUs);
					}
					final int _tmpCategoryId;
					_tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
					final String _tmpSubCategoryFr;
					if (cursor.isNull(_cursorIndexOfSubCategoryFr)) {
						_tmpSubCategoryFr = null;
					} else {
						_tmpSubCategoryFr = cursor.getString(_cursorIndexOfSubCategoryFr);
					}
					final String _tmpSubCategoryUs;
					if (cursor.isNull(_cursorIndexOfSubCategoryUs)) {
						_tmpSubCategoryUs = null;
					} else {
						_tmpSubCategoryUs = cursor.getString(_cursorIndexOfSubCategoryUs);
					}
					final int _tmpFoodId;
					_tmpFoodId = cursor.getInt(_cursorIndexOfFoodId);
					final String _tmpNameFr;
					if (cursor.isNull(_cursorIndexOfNameFr)) {
						_tmpNameFr = null;
					} else {
						_tmpNameFr = cursor.getString(_cursorIndexOfNameFr);
					}
					final String _tmpNameUs;
					if (cursor.isNull(_cursorIndexOfNameUs)) {
						_tmpNameUs = null;
					} else {
						_tmpNameUs = cursor.getString(_cursorIndexOfNameUs);
					}
					// Builds the full entity, so callers also get the French fields of each
					// English match.
					_item = new TalvoLin(_tmpRisk, _tmpRiskInfo, _tmpAdvice, _tmpCategoryFr, _tmpCategoryUs, _tmpCategoryId, _tmpSubCategoryFr, _tmpSubCategoryUs, _tmpFoodId, _tmpNameFr, _tmpNameUs);
					_result.add(_item);
				}
				return _result;
			}
		};
	}

	@Override
	public PagingSource<Integer, fr.quanevia.tools.talvolin.data.entity.TalvoLin> searchUsByCategory(String query, int categoryId) {
		// Parameter order matches searchFrByCategory, category first and text second. Swapping the
		// two bind calls would compare categoryId against the text.
		final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM TalvoLin WHERE categoryId=? AND (nameUs LIKE '%' || ? || '%') AND nameUs IS NOT NULL AND nameUs != '' ORDER BY nameUs", 2);
		// The int categoryId is bound as a long, so any int value is accepted unchanged.
		roomSQLiteQuery.bindLong(1, categoryId);
		// A null query binds NULL and returns no rows for the category.
		if (query == null) {
			roomSQLiteQuery.bindNull(2);
		} else {
			roomSQLiteQuery.bindString(2, query);
		}
		// Invalidated by writes to TalvoLin like the other three searches.
		return new androidx.room.paging.LimitOffsetPagingSource(roomSQLiteQuery, this.database, "TalvoLin") {
			@Override
			protected List<TalvoLin> convertRows(Cursor cursor) {
				final int _cursorIndexOfRisk = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "risk");
				final int _cursorIndexOfRiskInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "riskInfo");
				final int _cursorIndexOfAdvice = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "advice");
				final int _cursorIndexOfCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryFr");
				final int _cursorIndexOfCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryUs");
				final int _cursorIndexOfCategoryId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "categoryId");
				final int _cursorIndexOfSubCategoryFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryFr");
				final int _cursorIndexOfSubCategoryUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "subCategoryUs");
				final int _cursorIndexOfFoodId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "foodId");
				final int _cursorIndexOfNameFr = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameFr");
				final int _cursorIndexOfNameUs = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "nameUs");
				// The capacity comes from the row count of the current page only.
				final List<TalvoLin> _result = new ArrayList<TalvoLin>(cursor.getCount());
				while (cursor.moveToNext()) {
					final TalvoLin _item;
					final int _tmpRisk;
					_tmpRisk = cursor.getInt(_cursorIndexOfRisk);
					final int _tmpRiskInfo;
					_tmpRiskInfo = cursor.getInt(_cursorIndexOfRiskInfo);
					final int _tmpAdvice;
					_tmpAdvice = cursor.getInt(_cursorIndexOfAdvice);
					final String _tmpCategoryFr;
					if (cursor.isNull(_cursorIndexOfCategoryFr)) {
						_tmpCategoryFr = null;
					} else {
						_tmpCategoryFr = cursor.getString(_cursorIndexOfCategoryFr);
					}
					final String _tmpCategoryUs;
					if (cursor.isNull(_cursorIndexOfCategoryUs)) {
						_tmpCategoryUs = null;
					} else {
						_tmpCategoryUs = cursor.getString(_cursorIndexOfCategoryUs);
					}
					final int _tmpCategoryId;
					_tmpCategoryId = cursor.getInt(_cursorIndexOfCategoryId);
					final String _tmpSubCategoryFr;
					if (cursor.isNull(_cursorIndexOfSubCategoryFr)) {
						_tmpSubCategoryFr = null;
					} else {
						_tmpSubCategoryFr = cursor.getString(_cursorIndexOfSubCategoryFr);
					}
					final String _tmpSubCategoryUs;
					if (cursor.isNull(_cursorIndexOfSubCategoryUs)) {
						_tmpSubCategoryUs = null;
					} else {
						_tmpSubCategoryUs = cursor.getString(_cursorIndexOfSubCategoryUs);
					}
					final int _tmpFoodId;
					_tmpFoodId = cursor.getInt(_cursorIndexOfFoodId);
					final String _tmpNameFr;
					if (cursor.isNull(_cursorIndexOfNameFr)) {
						_tmpNameFr = null;
					} else {
						_tmpNameFr = cursor.getString(_cursorIndexOfNameFr);
					}
					final String _tmpNameUs;
					if (cursor.isNull(_cursorIndexOfNameUs)) {
						_tmpNameUs = null;
					} else {
						_tmpNameUs = cursor.getString(_cursorIndexOfNameUs);
					}
					// Argument order must stay aligned with the TalvoLin constructor, as in every
					// other mapping block.
					_item = new TalvoLin(_tmpRisk, _tmpRiskInfo, _tmpAdvice, _tmpCategoryFr, _tmpCategoryUs, _tmpCategoryId, _tmpSubCategoryFr, _tmpSubCategoryUs, _tmpFoodId, _tmpNameFr, _tmpNameUs);
					_result.add(_item);
				}
				// A page with no matching rows returns an empty list.
				return _result;
			}
		};
	}
}
