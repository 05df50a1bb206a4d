/*
 * Builds a SplashViewModel for Koin from four scope definitions and ignores any passed params.
 */
package app.di

import app.auth2.OnboardingUseCase
import fr.quanevia.common.domain.usecase.SentenceUseCase
import fr.quanevia.splash.presentation.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession
import app.startup.StartupInitializer

/**
 * Koin definition that builds a [SplashViewModel] from the scope.
 */
internal object SplashViewModelFactory : (Scope, ParametersHolder) -> SplashViewModel {
    override fun invoke(parametersOf: Scope, params: ParametersHolder): SplashViewModel =
        with(parametersOf) {
            // Resolving into locals first means StartupInitializer and SentenceUseCase are looked
            // up before OnboardingUseCase and UserSession, even though they do not sit first in
            // the constructor call.
            val startupInitializer = get<StartupInitializer>( null, null)
            val sentenceUseCase = get<SentenceUseCase>( null, null)
            SplashViewModel(startupInitializer, get<OnboardingUseCase>( null, null), sentenceUseCase, get<UserSession>( null, null))
        }
}
