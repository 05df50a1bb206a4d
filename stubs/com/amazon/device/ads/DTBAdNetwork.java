// Stand-in for Amazon APS (com.amazon.android:aps-sdk, not served): the mediation network the bids go through.
package com.amazon.device.ads;

public enum DTBAdNetwork { GOOGLE_AD_MANAGER, ADMOB, MAX, OTHER }
