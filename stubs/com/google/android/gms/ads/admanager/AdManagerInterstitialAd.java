// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads.admanager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Interstitials: a load answers, on the main thread (as a network answer, not held behind a pending frame), with a
 * plain placeholder ad. Showing it opens no screen: it reports "shown", then "dismissed", as a real ad does when the user closes it.
 */
public abstract class AdManagerInterstitialAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;
    private final String adUnitId;

    protected AdManagerInterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static void load(Context context, String adUnitId, AdManagerAdRequest request,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        Handler.createAsync(Looper.getMainLooper()).post(() ->
                loadCallback.onAdLoaded(new AdManagerInterstitialAd(adUnitId) {}));
    }

    public String getAdUnitId() { return adUnitId; }
    public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback c) { callback = c; }
    public OnPaidEventListener getOnPaidEventListener() { return paidListener; }
    public void setOnPaidEventListener(OnPaidEventListener l) { paidListener = l; }
    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(new AdapterResponseInfo("placeholder", "placeholder"));
    }

    public void show(Activity activity) {
        FullScreenContentCallback c = callback;
        if (c == null) return;
        c.onAdShowedFullScreenContent();
        c.onAdImpression();
        new Handler(Looper.getMainLooper()).post(c::onAdDismissedFullScreenContent);
    }
}
