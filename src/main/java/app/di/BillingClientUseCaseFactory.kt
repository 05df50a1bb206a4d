package app.di

import app.debug.ConfigRepository
import app.debug.RemoteConfigRepository
import app.session.UserSession
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import paywall2.BillingClientUseCase

/**
 * Provides the one [BillingClientUseCase] of the app (written: the first commit resolves it in the
 * paywall, ads, onboarding and settings but declares no factory for it).
 */
object BillingClientUseCaseFactory : (Scope, ParametersHolder) -> BillingClientUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BillingClientUseCase =
        BillingClientUseCase(
            scope.androidApplication(),
            scope.get<UserSession>(),
            scope.get<RemoteConfigRepository>(),
            scope.get<ConfigRepository>(),
        )
}
