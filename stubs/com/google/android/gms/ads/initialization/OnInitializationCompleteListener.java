// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
