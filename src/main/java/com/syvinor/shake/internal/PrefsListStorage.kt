/*
 * Stores and restores lists as JSON strings in the SHAKE_PREFS_NAME shared preferences, one key
 * per list, and swallows any failure.
 */
package com.syvinor.shake.internal

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.CopyOnWriteArrayList

object PrefsListStorage {
    @JvmStatic
    fun save(
        context: Context,
        list: List<*>?,
        key: String?,
    ) {
        try {
            // A null list serializes to the JSON text null, which load turns back into an empty
            // list.
            val json = Gson().toJson(list)
            context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE)
                .edit()
                .putString(key, json)
                .apply()
        } catch (e: Exception) {
            // do nothing
        }
    }

    @JvmStatic
    fun <T> load(
        context: Context,
        key: String?,
        itemClass: Class<T>?,
    ): CopyOnWriteArrayList<T> {
        var list: ArrayList<T>? = null
        try {
            val json =
                context.getSharedPreferences("SHAKE_PREFS_NAME", Context.MODE_PRIVATE)
                    .getString(key, "")
            // Builds the ArrayList-of-itemClass type so Gson creates elements of that class rather
            // than generic maps.
            val type: Type = TypeToken.getParameterized(ArrayList::class.java, itemClass).type
            list = Gson().fromJson(json, type)
        } catch (e: Exception) {
            // do nothing
        }
        // A missing key yields an empty string, which Gson parses to null, so callers get an empty
        // list.
        if (list == null) {
            return CopyOnWriteArrayList()
        }
        return CopyOnWriteArrayList(list)
    }
}
