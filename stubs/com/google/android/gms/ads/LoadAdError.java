// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code 3 is the SDK's ERROR_CODE_NO_FILL. */
    public static LoadAdError noFill() { return new LoadAdError(3, "No fill."); }
    public LoadAdError(int code, String message) { super(code, message); }
    public ResponseInfo getResponseInfo() { return new ResponseInfo(null); }
}
