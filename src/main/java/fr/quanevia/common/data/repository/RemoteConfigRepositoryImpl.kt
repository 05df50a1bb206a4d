/*
 * Serves the app's remote feature configuration from one in-memory RemoteConfig. At construction
 * it uses the copy saved in AppPreferences, or a response built from default features when nothing
 * is saved. fetchConfig then requests fresh features for the analytics device id, saves the
 * response and swaps it in. Every getter reads that current object, so results change only after a
 * fetchConfig call replaces it.
 */
package fr.quanevia.common.data.repository

import api2.RemoteConfigApi
import app.debug.RemoteConfigRepository
import fr.quanevia.analytics.Analytics
import fr.quanevia.common.data.model.response.RemoteConfigResponse
import fr.quanevia.common.data.model.response.toData
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.common.domain.model.RemoteConfig
import fr.quanevia.utils.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

class RemoteConfigRepositoryImpl(private val remoteConfigService: RemoteConfigApi) : RemoteConfigRepository {

    /**
     * Always set, first by init and then by each fetchConfig call, whether the request succeeds or
     * fails.
     */
    private var remoteConfig: RemoteConfig

    init {
        // With nothing saved yet, this default RemoteConfigFeatureResponse supplies the values, so
        // getters never see a null config.
        remoteConfig = (
            AppPreferences.remoteConfig ?: RemoteConfigResponse(
                RemoteConfigResponse.RemoteConfigFeatureResponse()
            )
        ).toData()
    }

    override suspend fun fetchConfig() {
        remoteConfig = try {
            // The request is keyed by the amplitude device id, resolved from Koin when this call
            // runs.
            val response = remoteConfigService.fetchFeatures(
                // Analytics instance resolved lazily from the dependency container
                object : KoinComponent {
                    val instance: Analytics by lazy(KoinPlatformTools.defaultLazyMode()) {
                        getKoin().get<Analytics>(Analytics::class, null, null)
                    }
                }.instance.amplitudeDeviceId
            )
            // The raw response is saved before conversion, so the next construction starts from
            // this copy even if the app is offline then.
            AppPreferences.saveRemoteConfig(response)
            response.toData()
        } catch (e: Throwable) {
            e.printStackTrace()
            (
                AppPreferences.remoteConfig ?: RemoteConfigResponse(
                    RemoteConfigResponse.RemoteConfigFeatureResponse()
                )
            ).toData()
        }
    }

    /**
     * From here on, each getter returns one field of the current remoteConfig as is, with no
     * further logic or default.
     */
    override fun isBannerEnabled(): Boolean {
        return remoteConfig.homeChildEnabled
    }

    override fun isPaywallEnabled(): Boolean {
        return remoteConfig.homePregnantEnabled
    }

    override fun isAdsEnabled(): Boolean {
        return remoteConfig.homeTryingEnabled
    }

    override fun isNewUser(): Boolean {
        return remoteConfig.trackValidationImpressions
    }

    override fun isOnboardingEnabled(): Boolean {
        return remoteConfig.activateBabyBonds
    }

    override fun isMaintenanceMode(): Boolean {
        return remoteConfig.insightsEnabled
    }

    override fun isReferralEnabled(): Boolean {
        return remoteConfig.enableGamInterstitialAds
    }

    override fun isUpdateRequired(): Boolean {
        return remoteConfig.communityTabsEnabled
    }

    /**
     * Returns the whole object, so callers can read fields that have no getter of their own.
     */
    override fun getConfig(): RemoteConfig {
        return remoteConfig
    }

    override fun getAdsConfig(): RemoteConfig.AdsConfig {
        return remoteConfig.adsConfig
    }

    /**
     * This and the next two getters read nested fields of onboardingConfiguration and may return
     * null.
     */
    override fun getStoreUrl(): String? {
        return remoteConfig.onboardingConfiguration.momName
    }

    override fun getAppVersion(): String? {
        return remoteConfig.onboardingConfiguration.tryingName
    }

    override fun getCurrentExperiment(): String? {
        return remoteConfig.articleVersion
    }

    override fun getSupportEmail(): String {
        return remoteConfig.interstitialAdUnit
    }

    override fun getWelcomeMessage(): String? {
        return remoteConfig.onboardingConfiguration.pregnantName
    }

    /**
     * Returns the list held by the current config; a fetch replaces the config instead of changing
     * this list.
     */
    override fun getRegionCodes(): List<String> {
        return remoteConfig.conversationBannedWords
    }

    override fun getTrialPaywall(): RemoteConfig.PaywallConfig? {
        return remoteConfig.paywallSettings
    }

    override fun getPrimaryPaywall(): RemoteConfig.PaywallConfig? {
        return remoteConfig.paywallOnboarding
    }

    override fun getSecondaryPaywall(): RemoteConfig.PaywallConfig? {
        return remoteConfig.paywallArticle
    }

    override fun getFallbackPaywall(): RemoteConfig.PaywallConfig? {
        return remoteConfig.persistentBannerPaywall
    }

    override fun getPromoPaywall(): RemoteConfig.PaywallConfig? {
        return remoteConfig.paywallNoAds
    }

    override fun getPersistentBanner(): RemoteConfig.PersistentBanner {
        return remoteConfig.persistentBanner
    }

    override fun getOnboardingConfiguration(): OnboardingConfiguration {
        return remoteConfig.onboardingConfiguration
    }
}
