/*
 * Adapts nullable SharedPreferences to KeyValueStore. With no preferences, writes do nothing and
 * int, long, boolean and set reads return the default.
 */
package app.preferences

import android.content.SharedPreferences

class PrefsStore(private val sharedPreferences: SharedPreferences?) : KeyValueStore {
    /**
     * With no preferences this yields null, not defValue.
     */
    override fun getString(key: String, defValue: String?) = sharedPreferences?.getString(key, defValue)

    override fun getInt(key: String, defValue: Int) = sharedPreferences?.getInt(key, defValue) ?: defValue

    override fun getLong(key: String, defValue: Long) = sharedPreferences?.getLong(key, defValue) ?: defValue

    override fun getBoolean(key: String, defValue: Boolean) = sharedPreferences?.getBoolean(key, defValue) ?: defValue

    override fun getStringSet(key: String, defaultValue: Set<String>) = sharedPreferences?.getStringSet(key, defaultValue)
            ?: defaultValue


    override fun putString(key: String, value: String) {
        // Each write opens its own editor and applies it, so memory updates at once, disk is
        // written asynchronously, and no success result comes back.
        sharedPreferences?.edit()?.putString(key, value)?.apply()
    }

    override fun putInt(key: String, value: Int) {
        sharedPreferences?.edit()?.putInt(key, value)?.apply()
    }

    override fun putLong(key: String, value: Long) {
        sharedPreferences?.edit()?.putLong(key, value)?.apply()
    }

    override fun putBoolean(key: String, value: Boolean) {
        sharedPreferences?.edit()?.putBoolean(key, value)?.apply()
    }

    override fun putStringSet(key: String, stringSet: Set<String>) {
        sharedPreferences?.edit()?.putStringSet(key, stringSet)?.apply()
    }

    /**
     * Removing an absent key leaves the store unchanged.
     */
    override fun remove(key: String) {
        sharedPreferences?.edit()?.remove(key)?.apply()
    }
}
