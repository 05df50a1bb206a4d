/*
 * Builds an OnboardingUseCase from the user session, a DeclarationProvider and the remote config
 * repository, all resolved from the scope handed to invoke.
 */
package di

import declarations.DeclarationProvider
import app.auth2.OnboardingUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.debug.RemoteConfigRepository
import app.session.UserSession

/**
 * Factory que crea OnboardingUseCase
 * Equivalente a org.koin.core.module.dsl.singleOf(::OnboardingUseCase)
 *
 * Dependencias:
 * - UserSession
 * - DeclarationProvider
 * - RemoteConfigRepository
 */
internal object OnboardingUseCaseSingleton : (Scope, ParametersHolder) -> OnboardingUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnboardingUseCase {
        // Arguments resolve in the order written. A new use case is returned on each call, since
        // invoke stores nothing.
        return OnboardingUseCase(
            userSession = scope.get<UserSession>(),
            provider = scope.get<DeclarationProvider>(),
            remoteConfigRepository = scope.get<RemoteConfigRepository>()
        )
    }
}
