/*
 * Decides whether a given SDK may run: premium access grants it outright, otherwise the GDPR grant
 * stored for sdkId by the consent library decides. Both dependencies are resolved from Koin
 * through anonymous components on each call, so Koin must already be started.
 */
package app.consent

import android.app.Application
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.util.campaignApplies
import com.sourcepoint.cmplibrary.util.userConsents
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import paywall2.BillingClientUseCase

object ConsentChecker {
    fun isConsentGranted(sdkId: String): Boolean {
        // Premium users always have consent granted
        val isPremium = object : KoinComponent {
            val useCase: BillingClientUseCase by inject()
        }.useCase.hasPremiumAccess()
        if (isPremium) return true

        val application = object : KoinComponent {
            val application: Application by inject()
        }.application
        val grants = userConsents(application)
            .gdpr
            ?.consent
            ?.grants
        // When the grants hold no entry for sdkId, or there is no GDPR data, consent counts as
        // given only where the GDPR campaign does not apply.
        return when {
            grants != null && grants.containsKey(sdkId) -> grants[sdkId]?.granted ?: false
            else -> !campaignApplies(application, CampaignType.GDPR)
        }
    }
}
