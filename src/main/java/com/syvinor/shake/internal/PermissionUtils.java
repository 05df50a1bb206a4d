/*
 * Lists the app's declared permissions that fall in a fixed set of sensitive ones, each with its
 * granted flag. It also keeps an in-memory map of which permissions the kit has asked for and
 * whether each request was answered. requestPermission marks a permission as requested and opens
 * RequestPermissionActivity only when the permission is not granted. isPermissionRequested and
 * isRequestAnswered read the map that setPermissionState fills.
 */
package com.syvinor.shake.internal;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.syvinor.shake.internal.domain.models.Permission;
import com.syvinor.shake.ui.permissions.RequestPermissionActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public abstract class PermissionUtils {

    /**
     * Maps a permission name to a state string for the life of the process. Nothing here removes
     * entries, and a later setPermissionState call for the same name overwrites the earlier state.
     */
    private static final Map<String, String> permissionStates = new HashMap<>();

    /**
     * Reads the requested permissions from the package manager and pairs each with the flag at the
     * same index. Any failure is printed and yields whatever list was built so far, possibly
     * empty. That includes a package declaring no permissions, where requestedPermissions is null.
     */
    public static ArrayList<Permission> getPermissions(Context context) {
        ArrayList<Permission> permissions = new ArrayList<>();

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationInfo().packageName,
                    PackageManager.GET_PERMISSIONS);

            for (int i = 0; i < packageInfo.requestedPermissions.length; i++) {
                String permissionName = packageInfo.requestedPermissions[i];

                if (isSupportedPermission(permissionName)) {
                    Permission permission = new Permission(permissionName);
                    // Tests the REQUESTED_PERMISSION_GRANTED bit in the flags array, which runs
                    // parallel to requestedPermissions.
                    permission.setGranted((packageInfo.requestedPermissionsFlags[i]
                            & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0);
                    permissions.add(permission);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return permissions;
    }

    /**
     * Only names listed here are reported. Any other permission, such as INTERNET, returns false
     * and is left out of getPermissions.
     */
    private static boolean isSupportedPermission(String permission) {
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.CAMERA:
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.RECORD_AUDIO:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ANSWER_PHONE_CALLS:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.BODY_SENSORS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return true;

            default:
                return false;
        }
    }

    public static void setPermissionState(String permission, String state) {
        permissionStates.put(permission, state);
    }

    /**
     * True only when the stored state equals PERMISSION_REQUESTED_ANSWERED. requestPermission by
     * itself stores PERMISSION_REQUESTED, which leaves this false.
     */
    public static boolean isRequestAnswered(String permission) {
        return permissionStates.containsKey(permission) &&
                (Objects.equals(permissionStates.get(permission), "PERMISSION_REQUESTED_ANSWERED"));
    }

    /**
     * True for any stored state, answered or not.
     */
    public static boolean isPermissionRequested(String permission) {
        return permissionStates.containsKey(permission);
    }

    public static void requestPermission(Context context, String permission) {
        // The state is recorded before the grant check. A permission therefore counts as requested
        // even when it was already granted and no screen opens.
        setPermissionState(permission, "PERMISSION_REQUESTED");

        if (!isPermissionGranted(permission)) {
            Intent intent = RequestPermissionActivity.createIntent(context, permission);
            context.startActivity(intent);
            return;
        }
    }

    public static boolean isPermissionGranted(String permission) {
        // Checks against the Application held by ShakeState rather than any passed context, so
        // that Application must already be set.
        return ShakeState.getApplication().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the part after the last dot, swaps underscores for spaces and lowercases with an
     * English locale. For example, android.permission.READ_CONTACTS becomes read contacts. A name
     * with no dot is used whole.
     */
    public static String toReadableName(String permission) {
        String[] tokens = permission.split("\\.");
        String permissionName = tokens[tokens.length - 1];
        permissionName = permissionName.replace("_", " ");
        return permissionName.toLowerCase(Locale.ENGLISH);
    }

}
