// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo loaded;
    public ResponseInfo(AdapterResponseInfo loaded) { this.loaded = loaded; }
    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return loaded; }
}
