// Stand-in for Amazon Publisher Services (aps-sdk, not served): keeps the settings, bids for nothing, no network call.
package com.amazon.device.ads;

public class DTBAdNetworkInfo {
    private final DTBAdNetwork network;
    public DTBAdNetworkInfo(DTBAdNetwork network) { this.network = network; }
    public DTBAdNetwork getAdNetwork() { return network; }
}
