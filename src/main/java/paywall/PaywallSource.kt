/*
 * Says what opened a paywall. Onboarding and remote-config paywalls fix their feature as
 * ONBOARDING and DEEPLINK, while PaywallByContext takes any feature; Serializable lets instances
 * be passed as extras.
 */
package paywall

import fr.quanevia.common.domain.model.RemoteConfig
import java.io.Serializable

sealed class PaywallSource(open val context: PaywallFeature) : Serializable {

    data class OnboardingPaywall(val onboardingAnswers: String) : PaywallSource(PaywallFeature.ONBOARDING)

    data class PaywallByConfig(val paywallConfig: RemoteConfig.PaywallConfig) : PaywallSource(PaywallFeature.DEEPLINK)

    data class PaywallByContext(override val context: PaywallFeature) : PaywallSource(context)

}
