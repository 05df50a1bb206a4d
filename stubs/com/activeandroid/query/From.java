// Stand-in for ActiveAndroid's From clause (com.activeandroid, not served): where/orderBy/limit, run on the models' SQLite table.
package com.activeandroid.query;

import com.activeandroid.QueryRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final Class<?> table;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> arguments = new ArrayList<>();
    private String orderBy;
    private String limit;

    From(Class<?> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause) {
        if (where.length() > 0) where.append(" AND ");
        where.append('(').append(clause).append(')');
        return this;
    }

    public From where(String clause, Object... args) {
        where(clause);
        arguments.addAll(Arrays.asList(args));
        return this;
    }

    public From and(String clause, Object... args) {
        return where(clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    /** The matching rows as models (a Delete removes them and returns an empty list). */
    @SuppressWarnings("unchecked")
    public <T> List<T> execute() {
        if (delete) {
            QueryRunner.delete(table, where.toString(), arguments.toArray());
            // A Delete gives an empty list here; ActiveAndroid's execute() returns null for a
            // Delete.
            return new ArrayList<>();
        }
        return (List<T>) QueryRunner.select(table, where.toString(), arguments.toArray(), orderBy, limit);
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public <T> T executeSingle() {
        if (delete) {
            QueryRunner.delete(table, where.toString(), arguments.toArray());
            return null;
        }
        List<?> rows = QueryRunner.select(table, where.toString(), arguments.toArray(), orderBy, "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }
}
