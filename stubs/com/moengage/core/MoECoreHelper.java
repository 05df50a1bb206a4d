// Stand-in for MoEngage core (com.moengage:moe-android-sdk, not served): tracking switches, kept in memory.
package com.moengage.core;

import android.content.Context;

public final class MoECoreHelper {
    private static boolean dataTracking = true;
    private static boolean adIdTracking = false;
    private static boolean androidIdTracking = false;

    private MoECoreHelper() {}

    /**
     * Context is ignored; each switch is a static field lost on restart, whereas MoEngage stores
     * these settings.
     */
    public static void enableDataTracking(Context context) { dataTracking = true; }
    public static void disableDataTracking(Context context) { dataTracking = false; }
    public static void enableAdIdTracking(Context context) { adIdTracking = true; }
    public static void disableAdIdTracking(Context context) { adIdTracking = false; }
    public static void enableAndroidIdTracking(Context context) { androidIdTracking = true; }
    public static void disableAndroidIdTracking(Context context) { androidIdTracking = false; }

    public static boolean isDataTrackingEnabled() { return dataTracking; }
    public static boolean isAdIdTrackingEnabled() { return adIdTracking; }
    public static boolean isAndroidIdTrackingEnabled() { return androidIdTracking; }
}
