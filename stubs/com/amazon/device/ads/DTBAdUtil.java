// Stand-in for Amazon Publisher Services (aps-sdk, not served): keeps the settings, bids for nothing, no network call.
package com.amazon.device.ads;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import java.util.List;
import java.util.Map;

public final class DTBAdUtil {
    /** A request builder that carries the bid's targeting keys. */
    public static AdManagerAdRequest.Builder createAdManagerAdRequestBuilder(DTBAdResponse response) {
        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        for (Map.Entry<String, List<String>> e : response.getDefaultDisplayAdsRequestCustomParams().entrySet())
            for (String v : e.getValue()) builder.addCustomTargeting(e.getKey(), v);
        return builder;
    }
}
