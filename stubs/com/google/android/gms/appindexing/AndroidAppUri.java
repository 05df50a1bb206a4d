// Stand-in for Play services' AndroidAppUri (the gms appindexing part is not served).
package com.google.android.gms.appindexing;

import android.net.Uri;

/** An "android-app://package/scheme/host/path" uri: its host is the referring app's package. */
public final class AndroidAppUri {
    private final Uri uri;

    private AndroidAppUri(Uri uri) {
        this.uri = uri;
    }

    public static AndroidAppUri newAndroidAppUri(Uri uri) {
        if (!"android-app".equals(uri.getScheme())) throw new IllegalArgumentException("android-app scheme is required");
        return new AndroidAppUri(uri);
    }

    public String getPackageName() {
        return uri.getHost();
    }

    public Uri toUri() {
        return uri;
    }
}
