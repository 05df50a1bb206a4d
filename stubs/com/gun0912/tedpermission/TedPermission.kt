// Stand-in for TedPermission 2.x's TedPermission builder (io.github.ParkSangGwon:tedpermission-normal is not served).
package com.gun0912.tedpermission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * check() answers from the permissions' current state: all granted -> onPermissionGranted, else onPermissionDenied
 * with the ones not granted. No system dialog is shown (the library's own request screen is not there).
 */
class TedPermission(private val context: Context) {
    private var listener: PermissionListener? = null
    private var permissions: Array<out String> = emptyArray()
    private var deniedMessage: CharSequence? = null

    fun setPermissionListener(listener: PermissionListener): TedPermission = apply { this.listener = listener }

    fun setDeniedMessage(message: CharSequence?): TedPermission = apply { deniedMessage = message }

    fun setPermissions(vararg permissions: String): TedPermission = apply { this.permissions = permissions }

    fun check() {
        val denied = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) listener?.onPermissionGranted() else listener?.onPermissionDenied(denied)
    }
}
