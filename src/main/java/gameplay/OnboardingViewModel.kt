package gameplay

import androidx.lifecycle.ViewModel
import app.session.UserSession
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import paywall.PaywallFeature
import paywall2.PaywallRepository

/**
 * The onboarding gameplay's choices, read by `OnboardingGameplayActivity`.
 */
class OnboardingViewModel(
    private val userSession: UserSession,
    private val paywallRepository: PaywallRepository,
) : ViewModel() {

    /** The 3D baby needs the member's pregnancy week; without it the baby size is shown. */
    fun isCymeDorEnabled(): Boolean = userSession.getMaternityStages().orEmpty()
        .any { it is MaternityStagePregnancyEntity && it.period == MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS }

    /** The no-ads offer, for a member without premium access while its paywall is configured. */
    fun shouldShowAds(): Boolean = paywallRepository.isPaywallAvailable(PaywallFeature.NO_ADS)
}
