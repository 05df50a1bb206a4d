// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
