/*
 * Room type converters that store lists and maps as Gson JSON strings, and read them back as
 * string lists or string-keyed maps.
 */
package fr.quanevia.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object Converters {
    @TypeConverter
    fun listToJson(list: List<*>?): String = Gson().toJson(list)

    @TypeConverter
    fun mapToJson(map: HashMap<*, *>?): String = Gson().toJson(map)

    /**
     * With Any as the value type, Gson reads JSON numbers in the map back as Double.
     */
    @TypeConverter
    fun fromMap(json: String?): HashMap<String, Any>? =
        object : TypeToken<HashMap<String, Any>>() {}.type.let { type ->
            Gson().fromJson<HashMap<String, Any>>(json, type)
        }

    @TypeConverter
    fun fromString(json: String?): List<String>? =
        object : TypeToken<List<String>>() {}.type.let { type ->
            Gson().fromJson(json, type)
        }
}
