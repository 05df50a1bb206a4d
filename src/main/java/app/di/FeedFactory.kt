/*
 * Builds an OnboardingViewModel on each invoke, taking the user session and the onboarding use
 * case from the scope by type; caller parameters are ignored.
 */
package app.di

import app.onboarding2.OnboardingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FeedFactory : ((Scope, ParametersHolder) -> OnboardingViewModel) {
  override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingViewModel {
    return OnboardingViewModel(
      userSession = scope.get(),
      onboardingUseCase = scope.get(),
    )
  }

  companion object {
    val INSTANCE = FeedFactory()
  }
}
