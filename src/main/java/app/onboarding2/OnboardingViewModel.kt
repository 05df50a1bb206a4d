/*
 * Answers two startup questions for onboarding: whether the session user must verify their email,
 * which is false when there is no user or the flag is null, and whether onboarding has not yet
 * been completed.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel
import app.auth2.OnboardingUseCase
import app.session.UserSession
import fr.quanevia.common.data.model.response.User

class OnboardingViewModel(private val userSession: UserSession, private val onboardingUseCase: OnboardingUseCase) : ViewModel() {
    val isEmailVerificationNeeded: Boolean
        get() = userSession.user?.shouldVerifyEmail ?: false

    fun isOnboardingPending(): Boolean {
        return !onboardingUseCase.isOnboardingCompleted()
    }
}
