/*
 * Decides whether a paywall may be shown and builds its data from remote config and billing. Each
 * feature maps to its own remote config section, except deeplinks, which carry their config in the
 * source; observePaywall then looks up that config's offering, keeps only the products billing
 * knows, and emits either one success or one error.
 */
package paywall2

import app.debug.RemoteConfigRepository
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.RemoteConfig
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow
import paywall.PaywallFeature
import paywall.PaywallInfo
import paywall.PaywallSource

class PaywallRepository(
    private val billingClientUseCase: BillingClientUseCase,
    private val remoteConfigRepository: RemoteConfigRepository
) {

    /**
     * A DEEPLINK source must be a PaywallSource.PaywallByConfig; any other source with that
     * context makes the cast throw ClassCastException.
     */
    private fun resolveConfig(params: PaywallSource): RemoteConfig.PaywallConfig? {
        return when (params.context) {
            PaywallFeature.SETTINGS -> remoteConfigRepository.getConfig().paywallSettings
            PaywallFeature.ONBOARDING -> remoteConfigRepository.getConfig().paywallOnboarding
            PaywallFeature.PREMIUM_ARTICLE -> remoteConfigRepository.getConfig().paywallArticle
            PaywallFeature.NO_ADS -> remoteConfigRepository.getConfig().paywallNoAds
            PaywallFeature.DEEPLINK -> (params as PaywallSource.PaywallByConfig).paywallConfig
        }
    }

    /**
     * A config-backed paywall is offered only when its section exists and the user lacks premium
     * access; a deeplink paywall is always available, without either check.
     */
    fun isPaywallAvailable(paywall: PaywallFeature): Boolean {
        return when (paywall) {
            PaywallFeature.SETTINGS -> {
                remoteConfigRepository.getConfig().paywallSettings != null && !billingClientUseCase.hasPremiumAccess()
            }

            PaywallFeature.ONBOARDING -> remoteConfigRepository.getConfig().paywallOnboarding != null && !billingClientUseCase.hasPremiumAccess()
            PaywallFeature.PREMIUM_ARTICLE -> {
                remoteConfigRepository
                    .getConfig().paywallArticle != null && !billingClientUseCase.hasPremiumAccess()
            }

            PaywallFeature.NO_ADS -> remoteConfigRepository.getConfig().paywallNoAds != null && !billingClientUseCase.hasPremiumAccess()
            PaywallFeature.DEEPLINK -> true
        }
    }


    /**
     * Cold flow: the lookups run again on each collection, against whatever remote config is
     * current at that moment.
     */
    fun observePaywall(params: PaywallSource) = flow<Resource<PaywallInfo>> {
        val paywallConfig = resolveConfig(params)

        if (paywallConfig == null) {
            val exception = Exception(
                "Can not get Paywall Info (${params.context.name})"
            )
            CrashReporter.recordException(exception)
            emit(Resource.error(PaywallError.ConfigurationError))
            return@flow
        }
        // An offering id absent from the offerings map is treated as a configuration problem, the
        // same as a missing section.
        val productsIds =
            remoteConfigRepository.getConfig().offerings[paywallConfig.offeringIdentifier]
        if (productsIds == null) {
            val exception = Exception(
                "Can not get Paywall Info (${params.context.name}): configuration = $paywallConfig"
            )
            CrashReporter.recordException(exception)
            emit(Resource.error(PaywallError.ConfigurationError))
            return@flow
        }
        // Products listed in config but unknown to billing are dropped here; only when none remain
        // is the error an offering problem rather than a configuration one.
        val products = billingClientUseCase.filterProductDetails(productsIds)
        if (products.isEmpty()) {
            val exception = Exception(
                "Can not get Paywall Info (${params.context.name}): configuration = $paywallConfig, " +
                        "productsIds=$productsIds"
            )
            CrashReporter.recordException(exception)
            emit(Resource.error(PaywallError.OfferingError))
            return@flow
        }

        // Onboarding answers are carried only for onboarding sources; every other source gets
        // null.
        val paywallInfo = PaywallInfo(
            paywallUrl = network.BackendHost.url("https://prod-paywall.example/#/paywall"),
            selectedPackageIdentifier = paywallConfig.selectedPackageIdentifier,
            products = products,
            offeringId = paywallConfig.offeringIdentifier,
            paywallVersion = paywallConfig.version,
            onboardingAnswers = if (params is PaywallSource.OnboardingPaywall) params.onboardingAnswers else null
        )

        emit(Resource.Success(paywallInfo))
    }
}
