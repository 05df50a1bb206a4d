/*
 * Static helpers that open the shared preferences file on every call and read or write one typed
 * value per key. Reads return fixed defaults for a missing key: -1 for float and long, false for
 * boolean, the empty string for strings, and the caller's value for int. Writes use apply, which
 * updates the in-memory values at once and writes to disk in the background, so a read right after
 * a put already sees the new value.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * All values share the one private preferences file "ShakeSharedPreferences".
 */
public abstract class PreferencesStore {

    public static int getInt(Context context, String key, int defaultVal) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultVal);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        // Reading a key that was stored as another type throws ClassCastException, so the fallback
        // takes the raw value from getAll and converts it.
        try {
            return prefs.getFloat(key, -1f);
        } catch (ClassCastException unexpectedException) {
            return toFloat(getAll(context).get(key));
        }
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Conversion order: a Float is returned as is and any other Number is narrowed, so a stored
     * Long 3 gives 3.0f; a String is parsed, so "2.5" gives 2.5f; anything else, including an
     * unparsable string such as "abc", ends in a ClassCastException that names the value.
     */
    private static float toFloat(Object value) {
        if (value instanceof Float) {
            return (float) value;
        } else if (value instanceof Number) {
            return ((Number) value).floatValue();
        } else {
            if (value instanceof String) {
                try {
                    return (float) Double.parseDouble((String) value);
                } catch (NumberFormatException e) {
                    // not a number, falls through to the cast error
                }
            }
            throw castError(value);
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().putLong(key, value).apply();
    }

    private static Map getAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return prefs.getAll();
    }

    private static ClassCastException castError(Object value) {
        return new ClassCastException(value + " cannot be casted to float");
    }

    public static long getLong(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return prefs.getLong(key, -1L);
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /**
     * After removal, reads of this key return the getters' defaults again.
     */
    public static void remove(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", Context.MODE_PRIVATE);
        prefs.edit().remove(key).apply();
    }

}
