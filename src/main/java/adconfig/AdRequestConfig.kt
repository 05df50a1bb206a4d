package adconfig

import android.os.Bundle

/**
 * What every ad request of [app.ads.request.AdRequestFactory] carries (written from that caller): the
 * request agent that names the app to the ad network, and the AdMob network extras (for example
 * `npa` = "1" for non-personalised ads).
 */
class AdRequestConfig(
    val requestAgent: String,
    val networkExtras: Bundle = Bundle(),
)
