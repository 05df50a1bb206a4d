// Stand-in for Amazon Publisher Services (aps-sdk, not served): keeps the settings, bids for nothing, no network call.
package com.amazon.device.ads;

public enum DTBAdNetwork { GOOGLE_AD_MANAGER, ADMOB, OTHER }
