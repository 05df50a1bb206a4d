// Stand-in for ActiveAndroid's Model (com.activeandroid, not served): a row of the model's table, saved and deleted through SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public abstract class Model {
    /** Row id; null until the model is saved or loaded. Not a column of its own (the table's id column holds it). */
    transient Long mId;

    public Model() {
    }

    /** Inserts the row (or updates it once it has an id) and returns its id. */
    public final Long save() {
        Class<?> type = getClass();
        SQLiteDatabase db = Cache.database(type);
        Cache.TableInfo info = Cache.tableInfo(type);
        ContentValues values = new ContentValues();
        for (Map.Entry<Field, String> column : info.columns.entrySet()) {
            Object value;
            try {
                value = Cache.toSql(column.getKey().get(this));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) values.putNull(column.getValue());
            else if (value instanceof Long) values.put(column.getValue(), (Long) value);
            else if (value instanceof Double) values.put(column.getValue(), (Double) value);
            else values.put(column.getValue(), value.toString());
        }
        if (mId == null) {
            mId = db.insert(info.name, null, values);
        } else if (db.update(info.name, values, info.idName + " = ?", new String[]{mId.toString()}) == 0) {
            values.put(info.idName, mId);
            db.insert(info.name, null, values);
        }
        Cache.notifyChanged();
        return mId;
    }

    public final void delete() {
        // Returns quietly for an unsaved model, whereas ActiveAndroid's delete fails on the null
        // id.
        if (mId == null) return;
        Cache.TableInfo info = Cache.tableInfo(getClass());
        Cache.database(getClass()).delete(info.name, info.idName + " = ?", new String[]{mId.toString()});
        // The id is cleared, so saving the same object again inserts a new row; ActiveAndroid
        // keeps the id after a delete.
        mId = null;
        Cache.notifyChanged();
    }

    /** Fills the fields from the cursor's current row. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    final void loadFromCursor(Cursor cursor) {
        Cache.TableInfo info = Cache.tableInfo(getClass());
        int idIndex = cursor.getColumnIndex(info.idName);
        if (idIndex >= 0) mId = cursor.getLong(idIndex);
        for (Map.Entry<Field, String> column : info.columns.entrySet()) {
            Field field = column.getKey();
            int index = cursor.getColumnIndex(column.getValue());
            if (index < 0) continue;
            Class<?> type = field.getType();
            Object value;
            if (cursor.isNull(index)) {
                if (type.isPrimitive()) continue;
                value = null;
            } else if (type == String.class) value = cursor.getString(index);
            else if (type == int.class || type == Integer.class) value = cursor.getInt(index);
            else if (type == long.class || type == Long.class) value = cursor.getLong(index);
            else if (type == short.class || type == Short.class) value = cursor.getShort(index);
            else if (type == byte.class || type == Byte.class) value = (byte) cursor.getInt(index);
            else if (type == boolean.class || type == Boolean.class) value = cursor.getInt(index) != 0;
            else if (type == double.class || type == Double.class) value = cursor.getDouble(index);
            else if (type == float.class || type == Float.class) value = cursor.getFloat(index);
            else if (type.isEnum()) value = Enum.valueOf((Class<Enum>) type, cursor.getString(index));
            else if (type == Date.class) value = new Date(cursor.getLong(index));
            else if (Calendar.class.isAssignableFrom(type)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(cursor.getLong(index));
                value = calendar;
            } else if (Model.class.isAssignableFrom(type)) value = load((Class<? extends Model>) type, cursor.getLong(index));
            else value = Cache.gson.fromJson(cursor.getString(index), field.getGenericType());
            try {
                field.set(this, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ActiveAndroid: cannot create " + type.getName(), e);
        }
    }

    static <T extends Model> T load(Class<T> type, long id) {
        Cache.TableInfo info = Cache.tableInfo(type);
        try (Cursor cursor = Cache.query(Cache.database(type),
                "SELECT * FROM " + info.name + " WHERE " + info.idName + " = ?", new Object[]{id})) {
            if (!cursor.moveToFirst()) return null;
            // A fresh instance is built for every load, including related models read in
            // loadFromCursor; ActiveAndroid first looks for the instance it already caches for
            // that table and id.
            T model = newInstance(type);
            model.loadFromCursor(cursor);
            return model;
        }
    }
}
