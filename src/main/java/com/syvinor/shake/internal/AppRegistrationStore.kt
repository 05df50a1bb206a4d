/*
 * Reads and writes one registration flag in PreferencesStore under the key "app_is_registered",
 * using the held context.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class AppRegistrationStore(private val context: Context) {

    val appRegistered: Boolean?
        get() = PreferencesStore.getBoolean(this.context, "app_is_registered")

    fun setAppRegistered(value: Boolean) {
        PreferencesStore.putBoolean(this.context, "app_is_registered", value)
    }
}
