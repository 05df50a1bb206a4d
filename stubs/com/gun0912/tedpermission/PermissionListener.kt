// Stand-in for TedPermission's PermissionListener (io.github.ParkSangGwon:tedpermission-normal is not served).
package com.gun0912.tedpermission

/** Told whether the asked permissions were granted, or which ones were denied. */
interface PermissionListener {
    fun onPermissionGranted()

    fun onPermissionDenied(deniedPermissions: List<String>?)
}
