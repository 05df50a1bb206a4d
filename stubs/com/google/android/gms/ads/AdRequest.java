// Stand-in for Google Mobile Ads (play-services-ads, not served): no network call; loads answer as below.
package com.google.android.gms.ads;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Holds what the app puts in a request; nothing is sent. */
public class AdRequest {
    protected final Map<String, List<String>> customTargeting;
    protected final int httpTimeoutMillis;
    protected final String requestAgent;
    protected final String adString;

    protected AdRequest(Map<String, List<String>> targeting, int timeout, String agent, String adString) {
        this.customTargeting = targeting; this.httpTimeoutMillis = timeout; this.requestAgent = agent; this.adString = adString;
    }

    public Map<String, List<String>> getCustomTargeting() { return customTargeting; }
    public int getHttpTimeoutMillis() { return httpTimeoutMillis; }
    public String getRequestAgent() { return requestAgent; }
    public String getAdString() { return adString; }

    public static class Builder {
        protected final Map<String, List<String>> targeting = new HashMap<>();
        protected int timeout = 60_000;
        protected String agent;
        protected String adString;
        protected final Map<String, Bundle> extras = new HashMap<>();

        public Builder setHttpTimeoutMillis(int millis) { timeout = millis; return this; }
        public Builder setRequestAgent(String requestAgent) { agent = requestAgent; return this; }
        public Builder setAdString(String s) { adString = s; return this; }
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) { extras.put(adapter.getName(), bundle); return this; }
        public Builder addCustomTargeting(String key, String value) {
            List<String> l = targeting.get(key);
            if (l == null) { l = new ArrayList<>(); targeting.put(key, l); }
            l.add(value);
            return this;
        }
        /**
         * The network extras stay in the builder; this request has no getter for them, unlike the
         * SDK's getNetworkExtrasBundle.
         */
        public AdRequest build() { return new AdRequest(targeting, timeout, agent, adString); }
    }
}
