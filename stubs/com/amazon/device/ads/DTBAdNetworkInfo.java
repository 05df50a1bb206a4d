// Stand-in for Amazon APS (com.amazon.android:aps-sdk, not served): wraps the mediation network.
package com.amazon.device.ads;

public final class DTBAdNetworkInfo {
    private final DTBAdNetwork adNetwork;

    public DTBAdNetworkInfo(DTBAdNetwork adNetwork) {
        this.adNetwork = adNetwork;
    }

    public DTBAdNetwork getAdNetwork() {
        return adNetwork;
    }
}
