// Stand-in for Amazon APS (com.amazon.android:aps-sdk, not served): registration and settings, kept in memory; no bids.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static DTBAdNetworkInfo adNetworkInfo;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;
    private static boolean logging;
    private static boolean testing;

    private final String appKey;

    private AdRegistration(String appKey) {
        this.appKey = appKey;
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) instance = new AdRegistration(appKey);
        return instance;
    }

    public static boolean isInitialized() { return instance != null; }
    public static String getAppKey() { return instance == null ? null : instance.appKey; }
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) { adNetworkInfo = info; }
    public static DTBAdNetworkInfo getAdNetworkInfo() { return adNetworkInfo; }
    public static void setMRAIDSupportedVersions(String[] versions) { mraidVersions = versions.clone(); }
    public static String[] getMRAIDSupportedVersions() { return mraidVersions.clone(); }
    public static void setMRAIDPolicy(MRAIDPolicy policy) { mraidPolicy = policy; }
    public static MRAIDPolicy getMRAIDPolicy() { return mraidPolicy; }
    public static void enableLogging(boolean enable) { logging = enable; }
    public static void enableTesting(boolean enable) { testing = enable; }
    public static boolean isTestMode() { return testing; }
}
