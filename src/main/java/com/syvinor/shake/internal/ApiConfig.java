package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.ShakeGlobalReportConfiguration;

/**
 * The kit's start settings (written from its callers): Shake.start keeps the app's API key and
 * package name here, and the kit's HTTP interceptors put them on every request. It holds the one
 * report configuration that Shake.getReportConfiguration hands out.
 */
public final class ApiConfig {

    private static volatile String apiKey;
    private static volatile String packageName;
    private static volatile Application application;
    private static final ShakeGlobalReportConfiguration reportConfiguration = new ShakeGlobalReportConfiguration();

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

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application value) {
        application = value;
    }

    public static ShakeGlobalReportConfiguration getReportConfiguration() {
        return reportConfiguration;
    }
}
