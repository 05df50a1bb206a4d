package com.syvinor.shake.internal;

/**
 * The kit's start settings (written from its callers): Shake.start keeps the app's API key and
 * package name here, and the kit's HTTP interceptors put them on every request.
 */
public final class ApiConfig {

    private static volatile String apiKey;
    private static volatile String packageName;

    private ApiConfig() {
    }

    public static String getApiKey() {
        return apiKey;
    }

    public static void setApiKey(String value) {
        apiKey = value;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setPackageName(String value) {
        packageName = value;
    }
}
