/*
 * Reads integer entries from the application's manifest meta-data through PackageManager.
 * readApplicationMetadata fetches the Bundle, and getIntMetadata looks the key up in it; both
 * swallow exceptions and return null instead.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

internal object MetadataReader {

    fun getIntMetadata(context: Context, key: String): Int? {
        try {
            val metadata = readApplicationMetadata(context)

            // A missing Bundle or an absent key returns null, not 0, so callers can tell an unset
            // key from a zero.
            if (metadata != null && metadata.containsKey(key)) {
                // Bundle.getInt returns 0 when the stored value is not an int.
                return metadata.getInt(key)
            }
        } catch (e: Exception) { }
        return null
    }

    private fun readApplicationMetadata(context: Context): Bundle? {
        var result: Bundle? = null
        try {
            val packageInfo: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            result = packageInfo.metaData
        } catch (e: Exception) { }

        return result
    }
}
