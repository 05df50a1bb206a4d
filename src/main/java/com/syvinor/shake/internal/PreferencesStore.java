package com.syvinor.shake.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * All values share the one private preferences file "ShakeSharedPreferences". Mode 0 is
 * MODE_PRIVATE.
 */
public abstract class PreferencesStore {

    public static int getInt(Context context, String key, int defaultVal) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        return prefs.getInt(key, defaultVal);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        prefs.edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns -1 when the key is absent. If the stored value is not a float, it is converted from
     * getAll instead. The conversion throws ClassCastException for non-numeric values, including
     * null.
     */
    public static float getFloat(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        try {
            return prefs.getFloat(key, -1f);
        } catch (ClassCastException unexpectedException) {
            return toFloat(getAll(context).get(key));
        }
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        return prefs.getBoolean(key, false);
    }

    private static float toFloat(Object obj) {
        if (obj instanceof Float) {
            return (float) obj;
        } else if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        } else {
            if (obj instanceof String) {
                try {
                    // Parses as a double and narrows to float, so strings like "1e3" are accepted.
                    return (float) Double.parseDouble((String) obj);
                } catch (NumberFormatException e) {
                    // not a number, falls through to the cast error
                }
            }
            throw castError(obj);
        }
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        prefs.edit().putString(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        prefs.edit().putFloat(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        prefs.edit().putLong(key, value).apply();
    }

    private static Map getAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        return prefs.getAll();
    }

    private static ClassCastException castError(Object obj) {
        return new ClassCastException(obj + " cannot be casted to float");
    }

    public static long getLong(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return prefs.getLong(key, -1L);
    }

    public static String getString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        // Returns an empty string for a missing key, never null.
        String string = prefs.getString(key, "");
        return string;
    }

    public static void remove(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ShakeSharedPreferences", 0);
        prefs.edit().remove(key).apply();
    }

}
