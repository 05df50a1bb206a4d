/*
 * Builds AdMob ad requests that share the request agent and network extras from the injected
 * config. createBuilder applies both, buildRequest finishes a plain request, and
 * buildRequestWithText also sets an ad string.
 */
package app.ads.request;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import adconfig.AdRequestConfig;

public class AdRequestFactory {

    private AdRequestConfig config;

    public AdRequestFactory(AdRequestConfig config) {
        this.config = config;
    }

    public AdRequest buildRequest() {
        return createBuilder().build();
    }

    public AdRequest buildRequestWithText(String text) {
        // Empty text falls back to a plain request; null text throws a NullPointerException here.
        if (text.isEmpty()) {
            return buildRequest();
        } else {
            return createBuilder().setAdString(text).build();
        }
    }

    public AdRequest.Builder createBuilder(){
        return new AdRequest.Builder()
                .setRequestAgent(config.getRequestAgent())
                .addNetworkExtrasBundle(AdMobAdapter.class, config.getNetworkExtras());
    }
}
