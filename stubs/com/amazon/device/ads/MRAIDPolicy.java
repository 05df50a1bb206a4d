// Stand-in for Amazon Publisher Services (aps-sdk, not served): keeps the settings, bids for nothing, no network call.
package com.amazon.device.ads;

public enum MRAIDPolicy { AUTO_DETECT, CUSTOM, NONE }
