// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Native ads: every load answers "no fill" on the main thread. */
public class AdLoader {
    private final AdListener listener;
    private boolean loading;

    AdLoader(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) {
        loading = true;
        Handler.createAsync(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public boolean isLoading() { return loading; }

    public static class Builder {
        private AdListener listener;
        public Builder(Context context, String adUnitId) {}
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { return this; }
        public Builder withAdListener(AdListener l) { listener = l; return this; }
        public Builder withNativeAdOptions(NativeAdOptions o) { return this; }
        public AdLoader build() { return new AdLoader(listener); }
    }
}
