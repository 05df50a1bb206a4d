// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;
import com.google.android.gms.ads.AdRequest;
import java.util.List;
import java.util.Map;

public class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest(Map<String, List<String>> targeting, int timeout, String agent, String adString) {
        super(targeting, timeout, agent, adString);
    }

    public static class Builder extends AdRequest.Builder {
        @Override public Builder setHttpTimeoutMillis(int millis) { super.setHttpTimeoutMillis(millis); return this; }
        @Override public Builder setRequestAgent(String requestAgent) { super.setRequestAgent(requestAgent); return this; }
        @Override public Builder setAdString(String s) { super.setAdString(s); return this; }
        @Override public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { super.addNetworkExtrasBundle(adapter, bundle); return this; }
        @Override public Builder addCustomTargeting(String key, String value) { super.addCustomTargeting(key, value); return this; }
        @Override public AdManagerAdRequest build() { return new AdManagerAdRequest(targeting, timeout, agent, adString); }
    }
}
