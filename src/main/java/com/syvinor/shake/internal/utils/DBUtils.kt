package com.syvinor.shake.internal.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The user's metadata as the kit's database stores it: a JSON text column (written from ShakeDatabaseHelper). */
internal object DBUtils {
    fun mapToJson(gson: Gson, map: Map<String, String>?): String? = map?.let { gson.toJson(it) }

    fun jsonToMap(gson: Gson, json: String?): Map<String, String>? =
        if (json.isNullOrEmpty()) null else gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)
}
