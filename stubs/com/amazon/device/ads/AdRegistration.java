// Stand-in for Amazon Publisher Services (aps-sdk, not served): keeps the settings, bids for nothing, no network call.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static DTBAdNetworkInfo networkInfo;
    private static String[] mraidVersions = new String[0];
    private static MRAIDPolicy mraidPolicy = MRAIDPolicy.AUTO_DETECT;
    private static boolean logging, testing;
    private final String appKey;

    private AdRegistration(String appKey) { this.appKey = appKey; }

    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null || !instance.appKey.equals(appKey)) instance = new AdRegistration(appKey);
        return instance;
    }

    public static boolean isInitialized() { return instance != null; }
    public static String getAppKey() { return instance == null ? null : instance.appKey; }
    public static void setAdNetworkInfo(DTBAdNetworkInfo info) { networkInfo = info; }
    public static DTBAdNetworkInfo getAdNetworkInfo() { return networkInfo; }
    public static void setMRAIDSupportedVersions(String[] versions) { mraidVersions = versions.clone(); }
    public static String[] getMRAIDSupportedVersions() { return mraidVersions.clone(); }
    public static void setMRAIDPolicy(MRAIDPolicy policy) { mraidPolicy = policy; }
    public static MRAIDPolicy getMRAIDPolicy() { return mraidPolicy; }
    /**
     * Logging only stores the flag here and nothing logs, whereas the APS SDK turns on its own log
     * output.
     */
    public static void enableLogging(boolean enable) { logging = enable; }
    public static void enableTesting(boolean enable) { testing = enable; }
    public static boolean isTestMode() { return testing; }
}
