// Stand-in for MoEngage core (com.moengage:moe-android-sdk, not served): the app status reported at start, kept in memory.
package com.moengage.core.analytics;

import android.content.Context;
import com.moengage.core.model.AppStatus;

public final class MoEAnalyticsHelper {
    private static AppStatus lastAppStatus;

    private MoEAnalyticsHelper() {}

    public static void setAppStatus(Context context, AppStatus status) {
        lastAppStatus = status;
    }

    public static AppStatus getLastAppStatus() {
        return lastAppStatus;
    }
}
