/*
 * Reads and writes the archived flag through PreferencesStore under the single key is_archived;
 * reads return a nullable Boolean.
 */
package com.syvinor.shake.internal

import android.content.Context

internal class ArchivedStateStore(context: Context) {
    private val context = context

    fun isArchived(): Boolean? = PreferencesStore.getBoolean(context, "is_archived")

    fun setArchived(isArchived: Boolean) {
        PreferencesStore.putBoolean(context, "is_archived", isArchived)
    }
}
