// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {
    public static final int MEDIA_ASPECT_RATIO_UNKNOWN = 0;
    public static final int MEDIA_ASPECT_RATIO_ANY = 1;
    public static final int MEDIA_ASPECT_RATIO_LANDSCAPE = 2;
    public static final int MEDIA_ASPECT_RATIO_PORTRAIT = 3;
    public static final int MEDIA_ASPECT_RATIO_SQUARE = 4;
    private final int mediaAspectRatio;
    NativeAdOptions(int ratio) { mediaAspectRatio = ratio; }
    public int getMediaAspectRatio() { return mediaAspectRatio; }

    /**
     * Keeps only the aspect ratio; the library's Builder also takes AdChoices placement and video
     * options.
     */
    public static final class Builder {
        private int ratio = MEDIA_ASPECT_RATIO_UNKNOWN;
        public Builder setMediaAspectRatio(int r) { ratio = r; return this; }
        public NativeAdOptions build() { return new NativeAdOptions(ratio); }
    }
}
