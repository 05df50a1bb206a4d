/*
 * Holds the kit's start settings and switches as static fields of a class with only a private
 * constructor. Every field but the report configuration is volatile, so a value one thread sets is
 * seen by readers on any other thread, with no locking. Each setter is a plain assignment that
 * checks nothing, and related fields are set by separate calls. isBusy and isLocked keep no state
 * here and ask ShakeState on each call.
 */
package com.syvinor.shake.internal;

import android.app.Application;

import com.syvinor.shake.ShakeGlobalReportConfiguration;
import com.syvinor.shake.ShakeInfo;
import com.syvinor.shake.chat.UnreadChatMessagesListener;

/**
 * The kit's start settings (written from its callers): Shake.start keeps the app's API key and
 * package name here, and the kit's HTTP interceptors put them on every request. It holds the one
 * report configuration that Shake.getReportConfiguration hands out.
 */
public final class ApiConfig {

    /**
     * Null until setApiKey is called; ApiKeyInterceptor then leaves the X-API-KEY header off, as
     * it does for an empty key.
     */
    private static volatile String apiKey;
    private static volatile String packageName;
    private static volatile Application application;
    /**
     * Final and created when the class loads, with no setter, so getReportConfiguration returns
     * the same instance on every call.
     */
    private static final ShakeGlobalReportConfiguration reportConfiguration = new ShakeGlobalReportConfiguration();
    private static volatile ShakeInfo info;
    private static volatile boolean started;
    private static volatile boolean showIntroMessage = false;
    private static volatile UnreadChatMessagesListener unreadChatMessagesListener;
    /**
     * While false, CrashReportHandler.handleError sends an error report at once instead of storing
     * it for the report screen.
     */
    private static volatile boolean askForCrashDescription = false;
    /**
     * Off by default: CrashReporter.report returns at once while this is false, so uncaught
     * exceptions make no report until it is set.
     */
    private static volatile boolean crashReportingEnabled = false;
    /**
     * Unlike the other switches here, user feedback starts enabled.
     */
    private static volatile boolean userFeedbackEnabled = true;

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

    public static ShakeInfo getInfo() {
        return info;
    }

    public static void setInfo(ShakeInfo value) {
        info = value;
    }

    public static boolean isStarted() {
        return started;
    }

    public static void setStarted(boolean value) {
        started = value;
    }

    public static boolean getShowIntroMessage() {
        return showIntroMessage;
    }

    public static void setShowIntroMessage(boolean value) {
        showIntroMessage = value;
    }

    public static UnreadChatMessagesListener getUnreadChatMessagesListener() {
        return unreadChatMessagesListener;
    }

    public static void setUnreadChatMessagesListener(UnreadChatMessagesListener value) {
        unreadChatMessagesListener = value;
    }

    public static boolean isAskForCrashDescription() {
        return askForCrashDescription;
    }

    public static void setAskForCrashDescription(boolean value) {
        askForCrashDescription = value;
    }

    public static boolean isCrashReportingEnabled() {
        return crashReportingEnabled;
    }

    public static void setCrashReportingEnabled(boolean value) {
        crashReportingEnabled = value;
    }

    public static boolean isUserFeedbackEnabled() {
        return userFeedbackEnabled;
    }

    public static void setUserFeedbackEnabled(boolean value) {
        userFeedbackEnabled = value;
    }

    /** A report is being sent from the kit's screen. */
    public static boolean isBusy() {
        return ShakeState.isReportInProgress();
    }

    /** The server refused the app (archived app or invalid key) until it starts again. */
    public static boolean isLocked() {
        // Either flag locks the app; both must be clear for this to return false.
        return ShakeState.isArchived() || ShakeState.isInvalid();
    }
}
