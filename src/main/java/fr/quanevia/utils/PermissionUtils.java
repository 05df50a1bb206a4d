/*
 * Requests a single runtime permission through TedPermission's builder and reports the outcome to
 * the given listener.
 */
package fr.quanevia.utils;

import android.Manifest;
import android.content.Context;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import fr.quanevia.R;

public class PermissionUtils {
    /**
     * Storage requests add a denied message built from resources. The location request sets none.
     */
    public static void askForWriteExternalStoragePermission(Context context, PermissionListener permissionlistener){
        new TedPermission(context)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(context.getString(R.string.permission_rejection_external_storage))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

    public static void askForLocationPermission(Context context, PermissionListener listener) {
        new TedPermission(context)
                .setPermissionListener(listener)
                .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .check();
    }
}
