package app.preferences

/** Typed key/value reads (with a default) and writes, as PrefsStore serves them from SharedPreferences. */
interface KeyValueStore {
    fun getString(key: String, defValue: String?): String?
    fun getInt(key: String, defValue: Int): Int
    fun getLong(key: String, defValue: Long): Long
    fun getBoolean(key: String, defValue: Boolean): Boolean
    fun getStringSet(key: String, defaultValue: Set<String>): Set<String>
    fun putString(key: String, value: String)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putBoolean(key: String, value: Boolean)
    fun putStringSet(key: String, stringSet: Set<String>)
    fun remove(key: String)
}
