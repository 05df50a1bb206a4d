package com.syvinor.shake.internal

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

/**
 * All five stores are created eagerly from the same Application when this object is built.
 */
internal class ShakePrefs(application: Application) {

    private val context: Context = application
    val networkLogCollector: ArchivedStateStore = ArchivedStateStore(application)
    val screenshotProvider: AppRegistrationStore = AppRegistrationStore(application)
    val tokenStorage: TokenStorage = TokenStorage(application)

    /** The time of the latest ticket activity seen by the last chat sync (-1 before the first). */
    fun lastSyncTimePreference() = Preference({ PreferencesStore.getLong(context, KEY_LAST_SYNC_TIME) },
        { PreferencesStore.putLong(context, KEY_LAST_SYNC_TIME, it) })

    /** The push token the app handed over (Shake.setPushNotificationsToken). */
    fun pushTokenPreference() = Preference({ tokenStorage.getUserToken() }, { tokenStorage.setUserToken(it) })

    fun connectionDisabled() = Preference({ PreferencesStore.getBoolean(context, KEY_CONNECTION_DISABLED) },
        { PreferencesStore.putBoolean(context, KEY_CONNECTION_DISABLED, it) })

    fun syncDisabled() = Preference({ PreferencesStore.getBoolean(context, KEY_SYNC_DISABLED) },
        { PreferencesStore.putBoolean(context, KEY_SYNC_DISABLED, it) })

    /** An edit that forgets the user's chat sync state; the caller applies it. */
    fun editor(): SharedPreferences.Editor =
        context.getSharedPreferences("ShakeSharedPreferences", 0).edit().remove(KEY_LAST_SYNC_TIME)

    /** One stored value, read and written through the kit's preferences. */
    class Preference<T>(private val read: () -> T, private val write: (T) -> Unit) {
        fun get(): T = read()

        fun set(value: T) = write(value)
    }

    private companion object {
        const val KEY_LAST_SYNC_TIME = "chat_last_sync_time"
        const val KEY_CONNECTION_DISABLED = "chat_connection_disabled"
        const val KEY_SYNC_DISABLED = "chat_sync_disabled"
    }
}
