/*
 * Each method makes one call to RemoteConfigRepository and returns its result unchanged. It caches
 * nothing, so every call reads the repository again.
 */
package fr.quanevia.common.domain.usecase

import app.debug.RemoteConfigRepository
import fr.quanevia.common.domain.model.RemoteConfig

class RemoteConfigUseCase(
    private val remoteConfigRepository: RemoteConfigRepository
) {
    fun isAdsEnabled(): Boolean {
        // Several names differ from the getter they read. This one returns isOnboardingEnabled,
        // isPaywallEnabled returns isUpdateRequired, and isPersistentBannerEnabled returns
        // isReferralEnabled.
        return remoteConfigRepository.isOnboardingEnabled()
    }

    fun isPaywallEnabled(): Boolean {
        return remoteConfigRepository.isUpdateRequired()
    }

    fun isPersistentBannerEnabled(): Boolean {
        return remoteConfigRepository.isReferralEnabled()
    }

    fun getAdsConfig(): RemoteConfig.AdsConfig {
        return remoteConfigRepository.getAdsConfig()
    }

    fun getVariant(): String {
        // The variant string comes from getSupportEmail, and isRemoteFlagSet below comes from
        // isNewUser.
        return remoteConfigRepository.getSupportEmail()
    }

    fun getPersistentBanner(): RemoteConfig.PersistentBanner {
        return remoteConfigRepository.getPersistentBanner()
    }

    fun getPaywallConfig(): RemoteConfig.PaywallConfig {
        return remoteConfigRepository.getFallbackPaywall()
    }

    fun isRemoteFlagSet(): Boolean {
        return remoteConfigRepository.isNewUser()
    }
}
