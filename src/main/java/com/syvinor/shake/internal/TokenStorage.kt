/*
 * Reads and writes the user token in PreferencesStore under the "user_token" key.
 */
package com.syvinor.shake.internal

import android.content.Context

private const val PREFS_KEY_USER_TOKEN = "user_token"

internal class TokenStorage(private val context: Context) {
    fun getUserToken(): String? {
        val jwtToken = PreferencesStore.getString(context, PREFS_KEY_USER_TOKEN)

        // A missing, empty or whitespace-only value is reported as null, so callers need only a
        // null check.
        if (jwtToken.isNullOrBlank()) {
            return null
        }

        return jwtToken
    }


    fun setUserToken(token: String?) {
        PreferencesStore.putString(context, PREFS_KEY_USER_TOKEN, token)
    }
}
