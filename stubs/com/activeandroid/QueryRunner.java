// Stand-in for ActiveAndroid's SQL execution (com.activeandroid, not served): runs the built queries on the models' tables.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class QueryRunner {
    private QueryRunner() {
    }

    /** Rows of {@code table} matching {@code where} (bound with {@code args}), as model instances. */
    public static List<Object> select(Class<?> table, String where, Object[] args, String orderBy, String limit) {
        Cache.TableInfo info = Cache.tableInfo(table);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(info.name);
        if (!where.isEmpty()) sql.append(" WHERE ").append(where);
        if (orderBy != null) sql.append(" ORDER BY ").append(orderBy);
        if (limit != null) sql.append(" LIMIT ").append(limit);
        List<Object> rows = new ArrayList<>();
        try (Cursor cursor = Cache.query(Cache.database(table), sql.toString(), args)) {
            while (cursor.moveToNext()) {
                Object row = Model.newInstance(table);
                if (row instanceof Model) ((Model) row).loadFromCursor(cursor);
                rows.add(row);
            }
        }
        return rows;
    }

    public static void delete(Class<?> table, String where, Object[] args) {
        Cache.TableInfo info = Cache.tableInfo(table);
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(info.name);
        if (!where.isEmpty()) sql.append(" WHERE ").append(where);
        SQLiteStatement statement = Cache.database(table).compileStatement(sql.toString());
        Cache.bind(statement, args);
        statement.executeUpdateDelete();
        statement.close();
        Cache.notifyChanged();
    }
}
