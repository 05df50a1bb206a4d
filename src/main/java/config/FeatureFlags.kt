package config

import app.debug.RemoteConfigRepository
import fr.quanevia.common.model.userAppCountry
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Switches the app reads from the remote config (fetched at start by StartupInitializer).
 */
object FeatureFlags : KoinComponent {

    /**
     * The current onboarding (OnboardingActivity) is a series of steps that the remote config
     * sends; it is on when the fetched configuration has steps.
     */
    @JvmStatic
    fun isOnboardingV2Enabled(): Boolean =
        get<RemoteConfigRepository>().getOnboardingConfiguration()?.steps?.isNotEmpty() == true

    /** The country the app runs for (sent as the Country-Code header, picks units and orders). */
    @JvmStatic
    val countryCode: String
        get() = userAppCountry

    /** Ads are on when the remote config says so. */
    @JvmStatic
    fun isAdsEnabled(): Boolean = get<RemoteConfigRepository>().isAdsEnabled()

    /** Rewarded ads need ads on and the rewarded-ads settings of the remote config. */
    @JvmStatic
    fun isRewardedAdsEnabled(): Boolean =
        isAdsEnabled() && get<RemoteConfigRepository>().getAdsConfig() != null

    /**
     * Insights (the newer explore screen) is on when the remote config's switch for it is, the one
     * RootNavigationProvider shows the Insights tab by.
     */
    @JvmStatic
    fun isInsightsEnabled(): Boolean = get<RemoteConfigRepository>().isMaintenanceMode

    /**
     * The pregnancy homes (pregnant, trying, baby) as a build switch: the remote config's own
     * switches decide, and this one only stands when the remote config leaves them out. This build
     * ships them on.
     */
    @JvmStatic
    fun isPregnancyEnabled(): Boolean = true

    /** The child insights as a build switch, the fallback of the remote config's insights switch. */
    @JvmStatic
    fun isChildInsightsEnabled(): Boolean = true
}
