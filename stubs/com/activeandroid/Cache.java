// Stand-in for ActiveAndroid's database cache (com.activeandroid, not served): opens the app's "Application.db" and maps model classes to tables.
package com.activeandroid;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * ActiveAndroid is never initialised by the app (no {@code ActiveAndroid.initialize} call), so the database is opened on
 * first use from the running Application, and each model's table is created the first time the model is used.
 */
public final class Cache {
    public static final String DATABASE_NAME = "Application.db";

    private static Application application;
    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();
    private static final Map<Class<?>, TableInfo> tableInfos = new ConcurrentHashMap<>();
    private static final List<Runnable> tableListeners = new CopyOnWriteArrayList<>();
    static final Gson gson = new Gson();

    private Cache() {
    }

    static synchronized SQLiteDatabase openDatabase() {
        Application current = currentApplication();
        if (helper == null || current != application) {
            if (helper != null) helper.close();
            application = current;
            createdTables.clear();
            // The helper's onCreate makes no tables, unlike ActiveAndroid's, which creates a table
            // for every registered model when the database is first made; here each table comes
            // from database(Class) the first time its model is used. onUpgrade likewise runs none
            // of the migration scripts ActiveAndroid applies on a version change, and the version
            // is fixed at 1.
            helper = new SQLiteOpenHelper(current, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Application currentApplication() {
        try {
            // The Application is read from the platform's ActivityThread by reflection, where
            // ActiveAndroid takes the Context handed to ActiveAndroid.initialize.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app == null) throw new IllegalStateException("ActiveAndroid: no running Application");
            return (Application) app;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ActiveAndroid: no running Application", e);
        }
    }

    /**
     * The database with the table of {@code type} created. The table is created outside the class lock: a thread in a
     * transaction holds the database's connection and may wait for that lock (CREATE TABLE IF NOT EXISTS may run twice).
     */
    static SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = openDatabase();
        TableInfo info = tableInfo(type);
        boolean created;
        synchronized (Cache.class) {
            created = createdTables.contains(info.name);
        }
        if (!created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(info.name).append(" (")
                    .append(info.idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<Field, String> column : info.columns.entrySet()) {
                Column annotation = column.getKey().getAnnotation(Column.class);
                sql.append(", ").append(column.getValue()).append(' ').append(sqlType(column.getKey().getType()));
                if (annotation.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(annotation.onUniqueConflict().name());
                }
            }
            db.execSQL(sql.append(')').toString());
            synchronized (Cache.class) {
                createdTables.add(info.name);
            }
        }
        return db;
    }

    public static TableInfo tableInfo(Class<?> type) {
        TableInfo info = tableInfos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            tableInfos.put(type, info);
        }
        return info;
    }

    static void addTableListener(Runnable listener) {
        tableListeners.add(listener);
    }

    static void removeTableListener(Runnable listener) {
        tableListeners.remove(listener);
    }

    /** Tells the live queries (RxSelect) that a table changed. */
    static void notifyChanged() {
        if (ActiveAndroid.inTransaction()) return;
        for (Runnable listener : tableListeners) listener.run();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == short.class || type == Short.class
                || type == byte.class || type == Byte.class || Date.class.isAssignableFrom(type)
                || Calendar.class.isAssignableFrom(type) || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
        return "TEXT";
    }

    /** A query run with typed arguments (a null argument binds NULL). */
    static Cursor query(SQLiteDatabase db, String sql, Object[] args) {
        return db.rawQueryWithFactory((database, driver, editTable, query) -> {
            bind(query, args);
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    static void bind(android.database.sqlite.SQLiteProgram program, Object[] args) {
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            Object arg = toSql(args[i]);
            if (arg == null) program.bindNull(i + 1);
            else if (arg instanceof Long) program.bindLong(i + 1, (Long) arg);
            else if (arg instanceof Double) program.bindDouble(i + 1, (Double) arg);
            else program.bindString(i + 1, arg.toString());
        }
    }

    /** The SQLite form of a field value: Long, Double, String or null. */
    static Object toSql(Object value) {
        if (value == null) return null;
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof String) return value;
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Calendar) return ((Calendar) value).getTimeInMillis();
        if (value instanceof Model) return ((Model) value).mId;
        return gson.toJson(value);
    }

    /** A model class's table: its name, its id column and its @Column fields with their column names. */
    public static final class TableInfo {
        public final String name;
        public final String idName;
        public final Map<Field, String> columns = new LinkedHashMap<>();

        TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null ? table.name() : type.getSimpleName();
            idName = table != null ? table.id() : "Id";
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    columns.put(field, column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
    }
}
