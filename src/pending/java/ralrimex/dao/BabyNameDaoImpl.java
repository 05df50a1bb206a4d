package ralrimex.dao;

import android.database.Cursor;

import fr.quanevia.tools.ralrimex.entity.BabyName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import k3.T_2;

import s3.i_2;
import s3.j_2;
import s3.r_2;
import s3.v_2;
import s3.y_2;

import y3.k_2;

@SuppressWarnings({"Convert2Diamond", "unchecked", "deprecation"})
public final class BabyNameDaoImpl implements BabyNameDao {
    private final r_2 __db;

    private final j_2 __insertionAdapterOfBabyName;

    private final i_2 __deletionAdapterOfBabyName;

    private final y_2 __preparedStmtOfUpdateLiked;

    private final y_2 __preparedStmtOfDeleteAll;

    public BabyNameDaoImpl(r_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfBabyName = new j_2(__db) {
            @Override
            protected String e() {
                // INSERT OR REPLACE replaces a row with the same key instead of failing on
                // duplicates. The column order here must match the bind indexes 1 to 10 below.
                return "INSERT OR REPLACE INTO `BabyName` (`uuid`,`origin_key`,`gender`,`name`,`name_length`,`liked`,`significationFr`,`significationEn`,`popularityFr`,`popularityEn`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(final k_2 stmt, final Object value) {
                bindValues(stmt, (BabyName) value);
            }

            protected void bindValues(final k_2 stmt, final BabyName value) {
                if (value.getUuid() == null) {
                    stmt.l1(1);
                } else {
                    stmt.n(1, value.getUuid());
                }
                if (value.getOriginKey() == null) {
                    stmt.l1(2);
                } else {
                    stmt.n(2, value.getOriginKey());
                }
                stmt.P0(3, value.getGender());
                if (value.getName() == null) {
                    stmt.l1(4);
                } else {
                    stmt.n(4, value.getName());
                }
                stmt.P0(5, value.getNameLength());
                final Integer _tmp;
                // liked is stored as 1 or 0. null becomes SQL NULL, so three states are kept.
                if (value.getLiked() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.getLiked() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.l1(6);
                } else {
                    stmt.P0(6, _tmp);
                }
                if (value.getSignificationFR() == null) {
                    stmt.l1(7);
                } else {
                    stmt.n(7, value.getSignificationFR());
                }
                if (value.getSignificationEN() == null) {
                    stmt.l1(8);
                } else {
                    stmt.n(8, value.getSignificationEN());
                }
                // The popularity values are bound directly with no null handling.
                stmt.i(9, value.getPopularityFR());
                stmt.i(10, value.getPopularityEN());
            }
        };
        this.__deletionAdapterOfBabyName = new i_2(__db) {
            @Override
            protected String e() {
                return "DELETE FROM `BabyName` WHERE `uuid` = ?";
            }

            @Override
            protected void i(final k_2 stmt, final Object value) {
                bindUuid(stmt, (BabyName) value);
            }

            protected void bindUuid(final k_2 stmt,
                    final BabyName value) {
                if (value.getUuid() == null) {
                    stmt.l1(1);
                } else {
                    stmt.n(1, value.getUuid());
                }
            }
        };
        this.__preparedStmtOfUpdateLiked = new y_2(__db) {
            @Override
            public String e() {
                final String _query = "UPDATE BabyName SET liked = ? WHERE uuid = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new y_2(__db) {
            @Override
            public String e() {
                final String _query = "DELETE FROM BabyName";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final List<BabyName> names) {
        // All rows are written between __db.e() and __db.i(). __db.D() is reached only if the
        // whole list is written. __db.i() always runs, even when the insert throws.
        __db.d();
        __db.e();
        try {
            __insertionAdapterOfBabyName.j(names);
            __db.D();
        } finally {
            __db.i();
        }
    }

    @Override
    public void deleteAll() {
        __db.d();
        // The statement is taken before the write and handed back through h() in the outer
        // finally, even when executing it throws.
        final k_2 _stmt = __preparedStmtOfDeleteAll.b();
        try {
            __db.e();
            try {
                _stmt.E();
                __db.D();
            } finally {
                __db.i();
            }
        } finally {
            __preparedStmtOfDeleteAll.h(_stmt);
        }
    }

    @Override
    public List<BabyName> getByLiked(final Boolean liked) {
        // "IS ?" lets a null argument match NULL rows, which "= ?" would not. Results are sorted
        // case-insensitively by name.
        final String _sql = "SELECT * FROM BabyName WHERE liked IS ? ORDER BY LOWER(name) ASC";
        final v_2 _statement = v_2.e(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp;
        if (liked == null) {
            _tmp = null;
        } else {
            _tmp = liked ? 1 : 0;
        }
        if (_tmp == null) {
            _statement.l1(_argIndex);
        } else {
            _statement.P0(_argIndex, _tmp);
        }
        __db.d();
        // The cursor is closed and the statement released in finally, on both the normal and the
        // exception path.
        final Cursor _cursor = w3.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = w3.a_2.d(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = w3.a_2.d(_cursor, "origin_key");
            final int _cursorIndexOfGender = w3.a_2.d(_cursor, "gender");
            final int _cursorIndexOfName = w3.a_2.d(_cursor, "name");
            final int _cursorIndexOfNameLength = w3.a_2.d(_cursor, "name_length");
            final int _cursorIndexOfLiked = w3.a_2.d(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = w3.a_2.d(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = w3.a_2.d(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = w3.a_2.d(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = w3.a_2.d(_cursor, "popularityEn");
            // Column indexes are looked up by name once per query, not once per row.
            final List<BabyName> _result = new ArrayList<BabyName>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BabyName _item;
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
                    // A stored 0 reads as false and any other number as true.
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
                // The popularity columns are read as doubles without a null check.
                final double _tmpPopularityFR;
                _tmpPopularityFR = _cursor.getDouble(_cursorIndexOfPopularityFr);
                final double _tmpPopularityEN;
                _tmpPopularityEN = _cursor.getDouble(_cursorIndexOfPopularityEn);
                _item = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public T_2 searchByName(final String searchTerm) {
        // GLOB is case-sensitive, so LOWER is applied to both sides to make the match
        // case-insensitive. Any wildcards come from the caller's term. A null term binds NULL and
        // matches no rows.
        final String _sql = "SELECT * FROM BabyName WHERE LOWER(name) GLOB LOWER(?) ORDER BY LOWER(name) ASC";
        final v_2 _statement = v_2.e(_sql, 1);
        int _argIndex = 1;
        if (searchTerm == null) {
            _statement.l1(_argIndex);
        } else {
            _statement.n(_argIndex, searchTerm);
        }
        // The statement is handed to the returned T_2 for table BabyName and is not released here.
        // Rows are mapped in n() each time the query runs.
        return new u3.a_2(_statement,__db,"BabyName") {
            @Override
            protected List<BabyName> n(final Cursor cursor) {
                final int _cursorIndexOfUuid = w3.a_2.d(cursor, "uuid");
                final int _cursorIndexOfOriginKey = w3.a_2.d(cursor, "origin_key");
                final int _cursorIndexOfGender = w3.a_2.d(cursor, "gender");
                final int _cursorIndexOfName = w3.a_2.d(cursor, "name");
                final int _cursorIndexOfNameLength = w3.a_2.d(cursor, "name_length");
                final int _cursorIndexOfLiked = w3.a_2.d(cursor, "liked");
                final int _cursorIndexOfSignificationFr = w3.a_2.d(cursor, "significationFr");
                final int _cursorIndexOfSignificationEn = w3.a_2.d(cursor, "significationEn");
                final int _cursorIndexOfPopularityFr = w3.a_2.d(cursor, "popularityFr");
                final int _cursorIndexOfPopularityEn = w3.a_2.d(cursor, "popularityEn");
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
                    _item = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                    _result.add(_item);
                }
                return _result;
            }
        };
    }

    @Override
    public T_2 searchByLength(final int length,
                              final Set<Integer> genders) {
        final StringBuilder _stringBuilder = w3.d_2.b();
        _stringBuilder.append("SELECT * FROM BabyName WHERE name_length <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND gender in(");
        // One placeholder is written per gender. The argument count is 1 for length plus the size
        // of the set.
        final int _inputSize = genders.size();
        w3.d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY LOWER(name) ASC");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final v_2 _statement = v_2.e(_sql, _argCount);
        int _argIndex = 1;
        // length is bound at index 1, then genders from index 2 onward in the set's iteration
        // order.
        _statement.P0(_argIndex, length);
        _argIndex = 2;
        for (Integer _item : genders) {
            if (_item == null) {
                _statement.l1(_argIndex);
            } else {
                _statement.P0(_argIndex, _item);
            }
            _argIndex ++;
        }
        return new u3.a_2(_statement,__db,"BabyName") {
            @Override
            protected List<BabyName> n(final Cursor cursor) {
                final int _cursorIndexOfUuid = w3.a_2.d(cursor, "uuid");
                final int _cursorIndexOfOriginKey = w3.a_2.d(cursor, "origin_key");
                final int _cursorIndexOfGender = w3.a_2.d(cursor, "gender");
                final int _cursorIndexOfName = w3.a_2.d(cursor, "name");
                final int _cursorIndexOfNameLength = w3.a_2.d(cursor, "name_length");
                final int _cursorIndexOfLiked = w3.a_2.d(cursor, "liked");
                final int _cursorIndexOfSignificationFr = w3.a_2.d(cursor, "significationFr");
                final int _cursorIndexOfSignificationEn = w3.a_2.d(cursor, "significationEn");
                final int _cursorIndexOfPopularityFr = w3.a_2.d(cursor, "popularityFr");
                final int _cursorIndexOfPopularityEn = w3.a_2.d(cursor, "popularityEn");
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

    @Override
    public int count() {
        final String _sql = "SELECT COUNT(*) FROM BabyName";
        final v_2 _statement = v_2.e(_sql, 0);
        __db.d();
        final Cursor _cursor = w3.b_2.b(__db, _statement, false, null);
        try {
            final int _result;
            // If no row comes back, 0 is returned.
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

    @Override
    public void updateLiked(final String uuid, final Boolean liked) {
        __db.d();
        // The liked value is bound at index 1 and the uuid at index 2, in the same order as the
        // SQL placeholders.
        final k_2 _stmt = __preparedStmtOfUpdateLiked.b();
        int _argIndex = 1;
        final Integer _tmp;
        if (liked == null) {
            _tmp = null;
        } else {
            _tmp = liked ? 1 : 0;
        }
        if (_tmp == null) {
            _stmt.l1(_argIndex);
        } else {
            _stmt.P0(_argIndex, _tmp);
        }
        _argIndex = 2;
        // A null uuid binds NULL, and "uuid = NULL" updates no rows.
        if (uuid == null) {
            _stmt.l1(_argIndex);
        } else {
            _stmt.n(_argIndex, uuid);
        }
        try {
            __db.e();
            try {
                _stmt.E();
                __db.D();
            } finally {
                __db.i();
            }
        } finally {
            __preparedStmtOfUpdateLiked.h(_stmt);
        }
    }

    @Override
    public List<BabyName> getFiltered(final Boolean liked, final int length,
                                      final Set<Integer> genders) {
        final StringBuilder _stringBuilder = w3.d_2.b();
        _stringBuilder.append("SELECT * FROM BabyName WHERE liked IS ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND name_length <= ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND gender in(");
        final int _inputSize = genders.size();
        w3.d_2.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The arguments are liked, then length, then one per gender. This query has no ORDER BY,
        // so the order of rows is not fixed.
        final int _argCount = 2 + _inputSize;
        final v_2 _statement = v_2.e(_sql, _argCount);
        int _argIndex = 1;
        final Integer _tmp;
        if (liked == null) {
            _tmp = null;
        } else {
            _tmp = liked ? 1 : 0;
        }
        if (_tmp == null) {
            _statement.l1(_argIndex);
        } else {
            _statement.P0(_argIndex, _tmp);
        }
        _argIndex = 2;
        _statement.P0(_argIndex, length);
        _argIndex = 3;
        // Genders are bound from index 3 onward. A null element binds SQL NULL.
        for (Integer _item : genders) {
            if (_item == null) {
                _statement.l1(_argIndex);
            } else {
                _statement.P0(_argIndex, _item);
            }
            _argIndex ++;
        }
        __db.d();
        final Cursor _cursor = w3.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = w3.a_2.d(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = w3.a_2.d(_cursor, "origin_key");
            final int _cursorIndexOfGender = w3.a_2.d(_cursor, "gender");
            final int _cursorIndexOfName = w3.a_2.d(_cursor, "name");
            final int _cursorIndexOfNameLength = w3.a_2.d(_cursor, "name_length");
            final int _cursorIndexOfLiked = w3.a_2.d(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = w3.a_2.d(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = w3.a_2.d(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = w3.a_2.d(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = w3.a_2.d(_cursor, "popularityEn");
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
                _item_1 = new BabyName(_tmpUuid,_tmpOriginKey,_tmpGender,_tmpName,_tmpNameLength,_tmpLiked,_tmpSignificationFR,_tmpSignificationEN,_tmpPopularityFR,_tmpPopularityEN);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BabyName findByName(final String name) {
        // LIKE with LOWER on both sides matches case-insensitively. Only the first matching row is
        // returned, or null when none matches.
        final String _sql = "SELECT * FROM BabyName WHERE LOWER(name) LIKE LOWER(?) LIMIT 1";
        final v_2 _statement = v_2.e(_sql, 1);
        int _argIndex = 1;
        if (name == null) {
            _statement.l1(_argIndex);
        } else {
            _statement.n(_argIndex, name);
        }
        __db.d();
        final Cursor _cursor = w3.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = w3.a_2.d(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = w3.a_2.d(_cursor, "origin_key");
            final int _cursorIndexOfGender = w3.a_2.d(_cursor, "gender");
            final int _cursorIndexOfName = w3.a_2.d(_cursor, "name");
            final int _cursorIndexOfNameLength = w3.a_2.d(_cursor, "name_length");
            final int _cursorIndexOfLiked = w3.a_2.d(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = w3.a_2.d(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = w3.a_2.d(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = w3.a_2.d(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = w3.a_2.d(_cursor, "popularityEn");
            final BabyName _result;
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
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public BabyName findByUuid(final String uuid) {
        // An exact match on uuid. A null uuid binds NULL, which matches nothing, so the result is
        // null.
        final String _sql = "SELECT * FROM BabyName WHERE uuid = ? LIMIT 1";
        final v_2 _statement = v_2.e(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) {
            _statement.l1(_argIndex);
        } else {
            _statement.n(_argIndex, uuid);
        }
        __db.d();
        final Cursor _cursor = w3.b_2.b(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = w3.a_2.d(_cursor, "uuid");
            final int _cursorIndexOfOriginKey = w3.a_2.d(_cursor, "origin_key");
            final int _cursorIndexOfGender = w3.a_2.d(_cursor, "gender");
            final int _cursorIndexOfName = w3.a_2.d(_cursor, "name");
            final int _cursorIndexOfNameLength = w3.a_2.d(_cursor, "name_length");
            final int _cursorIndexOfLiked = w3.a_2.d(_cursor, "liked");
            final int _cursorIndexOfSignificationFr = w3.a_2.d(_cursor, "significationFr");
            final int _cursorIndexOfSignificationEn = w3.a_2.d(_cursor, "significationEn");
            final int _cursorIndexOfPopularityFr = w3.a_2.d(_cursor, "popularityFr");
            final int _cursorIndexOfPopularityEn = w3.a_2.d(_cursor, "popularityEn");
            final BabyName _result;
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
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Object> emptyList() {
        return Collections.emptyList();
    }
}
