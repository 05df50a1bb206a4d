/*
 * Models the remote configuration JSON as Gson-mapped Kotlin data classes. A root object wraps one
 * nullable features object, and nested types hold the ads, paywall and banner settings. Each
 * @SerializedName ties a property to the exact snake_case key in the payload. @Expose matters only
 * if the Gson instance excludes fields without it. @Keep stops the shrinker from renaming or
 * removing these classes, which reflection-based parsing needs.
 */
package fr.quanevia.common.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Root of the payload; features is null when the key is missing or is JSON null, so callers must
 * handle null before reading any flag.
 */
@Keep
data class RemoteConfigResponse(
    @Expose @SerializedName("features")
    val features: RemoteConfigFeatureResponse?
) {
    /**
     * Every constructor parameter has a default, so on the JVM Kotlin also generates a no-arg
     * constructor that Gson can call; keys absent from the payload then stay null. Null means the
     * key was not sent, which callers can tell apart from an explicit false. Gson ignores JSON
     * keys that have no matching property.
     */
    @Keep
    data class RemoteConfigFeatureResponse(
        @Expose @SerializedName("front_enable_gam_interstitial_ads")
        val enableGamInterstitialAds: Boolean? = null,

        @Expose @SerializedName("front_track_preprod_impressions")
        val trackValidationImpressions: Boolean? = null,

        @Expose @SerializedName("front_home_pregnant_enabled")
        val homePregnantEnabled: Boolean? = null,

        @Expose @SerializedName("front_home_child_enabled")
        val homeChildEnabled: Boolean? = null,

        @Expose @SerializedName("front_home_trying_enabled")
        val homeTryingEnabled: Boolean? = null,

        @Expose @SerializedName("front_insights_enabled")
        val insightsEnabled: Boolean? = null,

        @Expose @SerializedName("front_paywall_settings")
        val paywallSettings: PaywallConfigResponse? = null,

        @Expose @SerializedName("front_paywall_onboarding")
        val paywallOnboarding: PaywallConfigResponse? = null,

        @Expose @SerializedName("front_paywall_no_ads")
        val paywallNoAds: PaywallConfigResponse? = null,

        @Expose @SerializedName("front_paywall_article")
        val paywallArticle: PaywallConfigResponse? = null,

        @Expose @SerializedName("front_paywall_home_cell")
        val paywallHomeCell: PaywallHomeCellConfigResponse? = null,

        @Expose @SerializedName("front_ads_configuration")
        val adsConfig: AdsConfigResponse? = null,

        @Expose @SerializedName("front_interstitial_ad_unit")
        val interstitialAdUnit: String? = null,

        @Expose @SerializedName("front_article_version")
        val articleVersion: String? = null,

        @Expose @SerializedName("front_activate_baby_bonds")
        val activateBabyBonds: Boolean? = null,

        @Expose @SerializedName("front_persistent_banner")
        val persistentBanner: PersistentBannerResponse? = null,

        @Expose @SerializedName("front_persistent_banner_paywall")
        val persistentBannerPaywall: PaywallConfigResponse? = null,

        @Expose @SerializedName("front_onboarding_configuration_trying_android")
        val onboardingConfigurationTrying: OnboardingConfigurationResponse? = null,

        @Expose @SerializedName("front_onboarding_configuration_mom_android")
        val onboardingConfigurationMom: OnboardingConfigurationResponse? = null,

        @Expose @SerializedName("front_onboarding_configuration_pregnant_android")
        val onboardingConfigurationPregnant: OnboardingConfigurationResponse? = null,

        @Expose @SerializedName("front_communty_tabs_enabled")
        val communityTabsEnabled: Boolean? = null,

        @Expose @SerializedName("front_conversation_banned_words")
        val conversationBannedWords: List<String>? = null,

        @Expose @SerializedName("front_offerings_android")
        val offerings: Map<String, List<String>>? = null
    ) {
        // The two Int timings have no defaults, so there is no no-arg constructor and Gson creates
        // the object without running one. A missing delay or timeout key then reads as 0 instead
        // of failing the parse. Units are fixed by the key names: minutes for the delay, seconds
        // for the timeout and loader duration.
        @Keep
        data class AdsConfigResponse(
            @Expose @SerializedName("delay_between_interstitial_minutes")
            val delayBetweenInterstitialMinutes: Int,
            @Expose @SerializedName("interstitial_timeout_seconds")
            val interstitialTimeoutSeconds: Int,
            @Expose @SerializedName("rewarded_ads_grace_period_min")
            val rewardedAdsGracePeriodMin: Int? = null,
            @Expose @SerializedName("rewarded_ads_action_threshold")
            val rewardedAdsActionThreshold: Int? = null,
            @Expose @SerializedName("rewarded_ads_loader_duration_sec")
            val rewardedAdsLoaderDurationSec: Int? = null,
            @Expose @SerializedName("display_ads_from_push")
            val displayAdsFromPush: Boolean? = null,
            @Expose @SerializedName("use_cache_for_interstitial")
            val useCacheForInterstitial: Boolean? = null
        )

        // One shape is shared by five placements: settings, onboarding, no-ads, article and the
        // persistent banner paywall. Any of its three fields may be null on its own.
        @Keep
        data class PaywallConfigResponse(
            @Expose @SerializedName("paywall_version")
            val version: String? = null,
            @Expose @SerializedName("offering_identifier")
            val offeringIdentifier: String? = null,
            @Expose @SerializedName("selected_package_identifier")
            val selectedPackageIdentifier: String? = null
        )

        // Repeats the three JSON keys of PaywallConfigResponse and adds three text fields for the
        // selected package. It is a separate type rather than a subtype, so a change to the shared
        // keys must be made in both classes.
        @Keep
        data class PaywallHomeCellConfigResponse(
            @Expose @SerializedName("paywall_version")
            val version: String? = null,
            @Expose @SerializedName("offering_identifier")
            val offeringIdentifier: String? = null,
            @Expose @SerializedName("selected_package_identifier")
            val selectedPackageIdentifier: String? = null,
            @Expose @SerializedName("badge_selected_package")
            val badgeSelectedPackage: String? = null,
            @Expose @SerializedName("title_selected_package")
            val titleSelectedPackage: String? = null,
            @Expose @SerializedName("description_selected_package")
            val descriptionSelectedPackage: String? = null,
        )

        // The title and the activated flag are parsed on their own, so a banner can arrive with a
        // title but no flag, or the other way round.
        @Keep
        data class PersistentBannerResponse(
            @Expose @SerializedName("title")
            val title: String? = null,
            @Expose @SerializedName("activated")
            val activated: Boolean? = null
        )
    }
}
