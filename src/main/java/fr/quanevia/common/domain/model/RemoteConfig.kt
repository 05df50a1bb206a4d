/*
 * Holds the remote configuration payload that Gson maps from JSON, with each property bound to a
 * JSON key by @SerializedName and marked by @Expose for Gson instances built to require that
 * annotation. Nested types group paywall, ads and banner settings under the top-level flags. The
 * paywall and banner types also implement Parcelable by hand, so each writeToParcel must write
 * fields in exactly the order its CREATOR reads them back. @Keep stops R8 or ProGuard from
 * renaming or removing these classes and fields, which Gson finds by reflection.
 */
package fr.quanevia.common.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each JSON key is the contract with the payload, not the property name; for example,
 * trackValidationImpressions is read from front_track_preprod_impressions. Gson fills these fields
 * reflectively, so a missing key leaves the JVM default: false for Boolean, 0 for Int and null for
 * references.
 */
@Keep
data class RemoteConfig(
    @SerializedName("front_enable_gam_interstitial_ads")
    @Expose
    val enableGamInterstitialAds: Boolean,
    @SerializedName("front_track_preprod_impressions")
    @Expose
    val trackValidationImpressions: Boolean,
    @SerializedName("front_home_pregnant_enabled")
    @Expose
    val homePregnantEnabled: Boolean,
    @SerializedName("homeTryingEnabled")
    @Expose
    val homeTryingEnabled: Boolean,
    @SerializedName("front_home_child_enabled")
    @Expose
    val homeChildEnabled: Boolean,
    @SerializedName("front_insights_enabled")
    @Expose
    val insightsEnabled: Boolean,
    @SerializedName("front_paywall_settings")
    @Expose
    val paywallSettings: PaywallConfig?,
    @SerializedName("front_paywall_no_ads")
    @Expose
    val paywallNoAds: PaywallConfig?,
    @SerializedName("front_paywall_onboarding")
    @Expose
    val paywallOnboarding: PaywallConfig?,
    @SerializedName("front_paywall_article")
    @Expose
    val paywallArticle: PaywallConfig?,
    @SerializedName("front_paywall_home_cell")
    @Expose
    val paywallHomeCell: PaywallHomeCellConfig?,
    @SerializedName("front_ads_configuration")
    @Expose
    val adsConfig: AdsConfig,
    @SerializedName("front_interstitial_ad_unit")
    @Expose
    val interstitialAdUnit: String,
    @SerializedName("front_article_version")
    @Expose
    val articleVersion: String?,
    @SerializedName("front_activate_baby_bonds")
    @Expose
    val activateBabyBonds: Boolean,
    @SerializedName("front_onboarding_steps")
    @Expose
    val onboardingConfiguration: OnboardingConfiguration,
    @SerializedName("front_persistent_banner")
    @Expose
    val persistentBanner: PersistentBanner,
    @SerializedName("front_persistent_banner_paywall")
    @Expose
    val persistentBannerPaywall: PaywallConfig?,
    @SerializedName("front_communty_tabs_enabled")
    @Expose
    val communityTabsEnabled: Boolean,
    @SerializedName("front_conversation_banned_words")
    @Expose
    val conversationBannedWords: List<String>,
    @SerializedName("front_offering_android")
    @Expose
    val offerings: Map<String, List<String>>,
) {
    // Identifies the paywall to show and its offering. Only selectedPackageIdentifier may be
    // absent.
    @Keep
    data class PaywallConfig(
        @SerializedName("paywall_version")
        @Expose
        val version: String,
        @SerializedName("offering_identifier")
        @Expose
        val offeringIdentifier: String,
        @SerializedName("selected_package_identifier")
        @Expose
        val selectedPackageIdentifier: String?
    ) : Parcelable, Serializable {
        /**
         * Returns 0 because no file descriptors are written to the parcel.
         */
        override fun describeContents() = 0
        /**
         * Writes the three strings in declaration order, which createFromParcel relies on.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(version)
            out.writeString(offeringIdentifier)
            out.writeString(selectedPackageIdentifier)
        }

        /**
         * A companion object named CREATOR compiles to the static CREATOR field that Android looks
         * up when it rebuilds parcelled instances.
         */
        companion object CREATOR : Parcelable.Creator<PaywallConfig> {
            /**
             * Reads the values back in write order. The two `!!` reads throw NullPointerException
             * if version or offeringIdentifier was written as null.
             */
            override fun createFromParcel(parcel: Parcel): PaywallConfig = PaywallConfig(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()
            )

            /**
             * Gives Android an array of the requested size with all elements null, to fill while
             * unparcelling.
             */
            override fun newArray(size: Int): Array<PaywallConfig?> = arrayOfNulls(size)
        }
    }

    // Like PaywallConfig, but selectedPackageIdentifier is required here. The badge, title and
    // description texts default to null when Kotlin code omits them.
    @Keep
    data class PaywallHomeCellConfig(
        @SerializedName("paywall_version")
        @Expose
        val version: String,
        @SerializedName("offering_identifier")
        @Expose
        val offeringIdentifier: String,
        @SerializedName("selected_package_identifier")
        @Expose
        val selectedPackageIdentifier: String,
        @SerializedName("badge_selected_package")
        @Expose
        val badgeSelectedPackage: String? = null,
        @SerializedName("title_selected_package")
        @Expose
        val titleSelectedPackage: String? = null,
        @SerializedName("description_selected_package")
        @Expose
        val descriptionSelectedPackage: String? = null,
    ) : Parcelable, Serializable {
        override fun describeContents() = 0
        /**
         * The order is the three required identifiers first, then the three optional texts. The
         * reader below depends on this order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(version)
            out.writeString(offeringIdentifier)
            out.writeString(selectedPackageIdentifier)
            out.writeString(badgeSelectedPackage)
            out.writeString(titleSelectedPackage)
            out.writeString(descriptionSelectedPackage)
        }

        companion object CREATOR : Parcelable.Creator<PaywallHomeCellConfig> {
            /**
             * Only the first three reads are forced non-null, matching the three required
             * constructor parameters. The last three may stay null.
             */
            override fun createFromParcel(parcel: Parcel): PaywallHomeCellConfig =
                PaywallHomeCellConfig(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<PaywallHomeCellConfig?> = arrayOfNulls(size)
        }
    }

    // Ad timing and behaviour settings. The unit is part of each name: minutes, seconds or plain
    // counts. Unlike its sibling types, this class is not Parcelable.
    @Keep
    data class AdsConfig(
        @SerializedName("delay_between_interstitial_minutes")
        @Expose
        val delayBetweenInterstitialMinutes: Int,
        @SerializedName("interstitial_timeout_seconds")
        @Expose
        val interstitialTimeoutSeconds: Int,
        @SerializedName("rewarded_ads_grace_period_min")
        @Expose
        val rewardedAdsGracePeriodMin: Int,
        @SerializedName("rewarded_ads_action_threshold")
        @Expose
        val rewardedAdsActionThreshold: Int,
        @SerializedName("rewarded_ads_loader_duration_sec")
        @Expose
        val rewardedAdsLoaderDurationSec: Int,
        @SerializedName("display_ads_from_push")
        @Expose
        val displayAdsFromPush: Boolean,
        @SerializedName("use_cache_for_interstitial")
        @Expose
        val useCacheForInterstitial: Boolean,
    )

    // A banner whose title may be absent. The activated flag is required in the constructor.
    @Keep
    data class PersistentBanner(
        @SerializedName("title")
        @Expose
        val title: String? = null,
        @SerializedName("activated")
        @Expose
        val activated: Boolean,
    ) : Parcelable, Serializable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            // The Boolean is stored as an Int, 1 for true and 0 for false.
            out.writeInt(if (activated) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<PersistentBanner> {
            /**
             * Any nonzero Int reads back as true, so the 1/0 encoding above round-trips.
             */
            override fun createFromParcel(parcel: Parcel): PersistentBanner =
                PersistentBanner(
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            /**
             * Returns an array of the requested size with all elements null.
             */
            override fun newArray(size: Int): Array<PersistentBanner?> = arrayOfNulls(size)
        }
    }
}
