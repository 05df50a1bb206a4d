package timelapse.dao;

import android.database.Cursor;

import fr.quanevia.tools.timelapse.data.entity.Timelapse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s3.i_2;
import s3.j_2;
import s3.r_2;
import s3.v_2;
import s3.y_2;

import y3.k_2;

/**
 * Each write runs between __db.e() and __db.i(). __db.D() comes only after the statement runs
 * without throwing. Shared statements are passed back to h in a finally block.
 */
public final class WeightTrackerDao_Impl implements WeightTrackerDao {
    private final r_2 __db;
    private final j_2 __insertionAdapterOfTimelapse;
    private final i_2 __deletionAdapterOfTimelapse;
    private final y_2 __preparedStmtOfDelete;
    private final y_2 __preparedStmtOfUpdateName;
    private final y_2 __preparedStmtOfUpdateReEncodeVideo;

    public WeightTrackerDao_Impl(r_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfTimelapse = new j_2(__db) {
            @Override
            protected String e() {
                // With INSERT OR REPLACE, a row that conflicts on a unique or primary key is
                // replaced rather than rejected.
                return "INSERT OR REPLACE INTO `Timelapse` (`uuid`,`position`,`name`,`images`,`outputPath`,`reEncodeVideo`) VALUES (?,?,?,?,?,?)";
            }

            protected void bind(k_2 stmt, Timelapse value) {
                // Null fields take the l1 branch instead of n, so all six placeholders are bound
                // either way.
                if (value.getId() == null) {
                    stmt.l1(1);
                } else {
                    stmt.n(1, value.getId());
                }

                stmt.P0(2, value.getPosition());
                if (value.getName() == null) {
                    stmt.l1(3);
                } else {
                    stmt.n(3, value.getName());
                }

                if (value.getImages() == null) {
                    stmt.l1(4);
                } else {
                    stmt.n(4, value.getImages());
                }

                if (value.getOutputPath() == null) {
                    stmt.l1(5);
                } else {
                    stmt.n(5, value.getOutputPath());
                }

                // The boolean is stored as 1 or 0; readers treat any non-zero value as true.
                stmt.P0(6, value.getReEncodeVideo() ? 1L : 0L);
            }

            @Override
            protected void i(k_2 stmt, Object value) {
                bind(stmt, (Timelapse) value);
            }
        };
        this.__deletionAdapterOfTimelapse = new i_2(__db) {
            @Override
            protected String e() {
                // Matches on uuid alone, so only getId() of the passed Timelapse is bound.
                return "DELETE FROM `Timelapse` WHERE `uuid` = ?";
            }

            protected void bind(k_2 stmt, Timelapse value) {
                if (value.getId() == null) {
                    stmt.l1(1);
                } else {
                    stmt.n(1, value.getId());
                }

            }

            @Override
            protected void i(k_2 stmt, Object value) {
                bind(stmt, (Timelapse) value);
            }
        };
        this.__preparedStmtOfDelete = new y_2(__db) {
            @Override
            public String e() {
                return "DELETE FROM Timelapse WHERE uuid = ?";
            }
        };
        this.__preparedStmtOfUpdateName = new y_2(__db) {
            @Override
            public String e() {
                return "UPDATE Timelapse SET name = ? WHERE uuid = ?";
            }
        };
        this.__preparedStmtOfUpdateReEncodeVideo = new y_2(__db) {
            @Override
            public String e() {
                return "UPDATE Timelapse SET reEncodeVideo = ? WHERE uuid = ?";
            }
        };
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    @Override
    public void delete(String uuid) {
        this.__db.d();
        k_2 _stmt = this.__preparedStmtOfDelete.b();
        if (uuid == null) {
            _stmt.l1(1);
        } else {
            _stmt.n(1, uuid);
        }

        try {
            this.__db.e();

            try {
                _stmt.E();
                // Reached only if E() did not throw; i() runs in either case.
                this.__db.D();
            } finally {
                this.__db.i();
            }
        } finally {
            // Runs even when execution or the transaction calls throw, so the shared statement is
            // always handed back.
            this.__preparedStmtOfDelete.h(_stmt);
        }

    }

    @Override
    public Timelapse findByUuid(String uuid) {
        // With LIMIT 1, if several rows share the uuid only the first is mapped.
        v_2 _statement = v_2.e("SELECT * FROM Timelapse WHERE uuid = ? LIMIT 1", 1);
        if (uuid == null) {
            _statement.l1(1);
        } else {
            _statement.n(1, uuid);
        }

        this.__db.d();
        Timelapse _result = null;
        Cursor _cursor = w3.b_2.b(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfUuid = w3.a_2.d(_cursor, "uuid");
            int _cursorIndexOfPosition = w3.a_2.d(_cursor, "position");
            int _cursorIndexOfName = w3.a_2.d(_cursor, "name");
            int _cursorIndexOfImages = w3.a_2.d(_cursor, "images");
            int _cursorIndexOfOutputPath = w3.a_2.d(_cursor, "outputPath");
            int _cursorIndexOfReEncodeVideo = w3.a_2.d(_cursor, "reEncodeVideo");
            // With no match, moveToFirst is false and the method returns null.
            if (_cursor.moveToFirst()) {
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

                // Any non-zero stored value reads as true, matching the 1/0 written on insert.
                boolean _tmpReEncodeVideo = _cursor.getInt(_cursorIndexOfReEncodeVideo) != 0;
                _result = new Timelapse(_tmpUuid, _tmpPosition, _tmpName, _tmpImages, _tmpOutputPath, _tmpReEncodeVideo);
            }

            return _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateReEncodeVideo(String uuid, boolean reEncodeVideo) {
        this.__db.d();
        k_2 _stmt = this.__preparedStmtOfUpdateReEncodeVideo.b();
        // Placeholder 1 is the flag and 2 is the uuid, matching the order in the SQL.
        _stmt.P0(1, reEncodeVideo ? 1L : 0L);
        if (uuid == null) {
            _stmt.l1(2);
        } else {
            _stmt.n(2, uuid);
        }

        try {
            this.__db.e();

            try {
                _stmt.E();
                this.__db.D();
            } finally {
                this.__db.i();
            }
        } finally {
            this.__preparedStmtOfUpdateReEncodeVideo.h(_stmt);
        }

    }

    @Override
    public int count() {
        // COUNT(*) yields exactly one row; the 0 fallback only covers a cursor with none.
        v_2 _statement = v_2.e("SELECT COUNT(*) FROM Timelapse", 0);
        this.__db.d();
        Cursor _cursor = w3.b_2.b(this.__db, _statement, false, null);

        try {
            int _result;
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
    public void updateName(String uuid, String name) {
        this.__db.d();
        k_2 _stmt = this.__preparedStmtOfUpdateName.b();
        // Binding follows the SQL order: name first, uuid second.
        if (name == null) {
            _stmt.l1(1);
        } else {
            _stmt.n(1, name);
        }

        if (uuid == null) {
            _stmt.l1(2);
        } else {
            _stmt.n(2, uuid);
        }

        try {
            this.__db.e();

            try {
                _stmt.E();
                this.__db.D();
            } finally {
                this.__db.i();
            }
        } finally {
            this.__preparedStmtOfUpdateName.h(_stmt);
        }

    }

    @Override
    public void insert(Timelapse timelapse) {
        this.__db.d();
        // The whole insert sits inside e()/i(); D() is skipped if k throws.
        this.__db.e();

        try {
            this.__insertionAdapterOfTimelapse.k(timelapse);
            this.__db.D();
        } finally {
            this.__db.i();
        }

    }

    @Override
    public List<Timelapse> getAll() {
        // Rows come back sorted by position; rows with equal positions have no defined order.
        v_2 _statement = v_2.e("SELECT * FROM Timelapse ORDER BY position", 0);
        this.__db.d();
        Cursor _cursor = w3.b_2.b(this.__db, _statement, false, null);

        try {
            int _cursorIndexOfUuid = w3.a_2.d(_cursor, "uuid");
            int _cursorIndexOfPosition = w3.a_2.d(_cursor, "position");
            int _cursorIndexOfName = w3.a_2.d(_cursor, "name");
            int _cursorIndexOfImages = w3.a_2.d(_cursor, "images");
            int _cursorIndexOfOutputPath = w3.a_2.d(_cursor, "outputPath");
            int _cursorIndexOfReEncodeVideo = w3.a_2.d(_cursor, "reEncodeVideo");
            // Presized to the row count, so an empty table yields an empty ArrayList rather than
            // null.
            List<Timelapse> _result = new ArrayList<Timelapse>(_cursor.getCount());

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
