/*
 * Describes the shape of a remote configuration payload so Gson can map its snake_case JSON keys
 * onto Kotlin properties through @SerializedName. RemoteConfig is the root object and nests four
 * optional PaywallConfig blocks and one required AdsConfig block. The classes only hold values and
 * carry no behavior.
 */
package fr.quanevia.common.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteConfig(
    @SerializedName("front_enable_gam_interstitial_ads")
    val enableGamInterstitialAds: Boolean,
    @SerializedName("front_track_preprod_impressions")
    val trackValidationImpressions: Boolean,
    @SerializedName("front_refresh_feed_cells_period")
    val refreshFeedCellsPeriod: Int,
    @SerializedName("front_refresh_feed_period")
    val refreshFeedPeriod: Int,
    @SerializedName("front_photo_add_stickers")
    val photoAddStickers: Boolean,
    @SerializedName("front_home_version")
    val homeVersion: String,
    @SerializedName("front_explore_version")
    val exploreVersion: String,
    @SerializedName("front_paywall_settings")
    val paywallSettings: PaywallConfig?,
    @SerializedName("front_paywall_no_ads")
    val paywallNoAds: PaywallConfig?,
    @SerializedName("front_paywall_onboarding")
    val paywallOnboarding: PaywallConfig?,
    @SerializedName("front_paywall_article")
    val paywallArticle: PaywallConfig?,
    @SerializedName("front_tools_version")
    val toolsVersion: String,
    @SerializedName("front_ads_configuration")
    val adsConfig: AdsConfig,
    @SerializedName("front_activate_gameplay")
    val activateGameplay: Boolean,
    @SerializedName("front_content_close_count_before_highlight_community")
    val contentCloseCountBeforeHighlightCommunity: Int
){

    /**
     * Shared by all four paywall keys; a null property on RemoteConfig means that key was absent
     * or null in the JSON.
     */
    @Keep
    data class PaywallConfig(
        @SerializedName("paywall_version")
        val version: String,
        @SerializedName("offering_identifier")
        val offeringIdentifier: String,
        @SerializedName("selected_package_identifier")
        val selectedPackageIdentifier: String,
        @SerializedName("present_skip_alert")
        val presentSkipAlert: Boolean
    )

    /**
     * The units of these timing and count values are given only by the key names, for example
     * delay_between_interstitial_minutes is in minutes.
     */
    @Keep
    data class AdsConfig(
        @SerializedName("delay_between_interstitial_minutes")
        val delayBetweenInterstitialMinutes: Int,
        @SerializedName("interstitial_timeout_seconds")
        val interstitialTimeoutSeconds: Int,
        @SerializedName("rewarded_ads_grace_period_min")
        val rewardedAdsGracePeriodMin: Int,
        @SerializedName("rewarded_ads_action_threshold")
        val rewardedAdsActionThreshold: Int,
        @SerializedName("rewarded_ads_loader_duration_sec")
        val rewardedAdsLoaderDurationSec: Int
    )
}
