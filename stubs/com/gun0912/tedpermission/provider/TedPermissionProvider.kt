// Stand-in for TedPermission's TedPermissionProvider (io.github.ParkSangGwon:tedpermission-normal is not served).
package com.gun0912.tedpermission.provider

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * As in the library: a ContentProvider declared in the manifest, created before Application.onCreate,
 * that keeps the application context in [context]. It serves no data.
 */
class TedPermissionProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        context?.let { Companion.context = it.applicationContext ?: it }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
