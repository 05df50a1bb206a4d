// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public class MobileAds {
    private static RequestConfiguration configuration = new RequestConfiguration.Builder().build();
    private static boolean initialized;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        initialized = true;
        // Completes at once with an empty adapter status map; the SDK reports each adapter's
        // status.
        if (listener != null) listener.onInitializationComplete(Collections::emptyMap);
    }

    public static boolean isInitialized() { return initialized; }
    public static void setRequestConfiguration(RequestConfiguration c) { configuration = c; }
    public static RequestConfiguration getRequestConfiguration() { return configuration; }
}
