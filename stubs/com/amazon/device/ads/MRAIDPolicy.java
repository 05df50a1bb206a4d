// Stand-in for Amazon APS (com.amazon.android:aps-sdk, not served): how MRAID creatives are handled.
package com.amazon.device.ads;

public enum MRAIDPolicy { AUTO_DETECT, MOPUB, DFP, CUSTOM, NONE }
