/*
 * Wraps the RemoteConfigRepository binding in a new RemoteConfigUseCase on each invoke.
 */
package di

import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.debug.RemoteConfigRepository

/**
 * Factory que crea RemoteConfigUseCase
 * Equivalente a org.koin.core.module.dsl.singleOf(::RemoteConfigUseCase)
 *
 * Dependencias:
 * - RemoteConfigRepository
 */
internal object RemoteConfigUseCaseSingleton : (Scope, ParametersHolder) -> RemoteConfigUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoteConfigUseCase {
        // The repository is passed positionally, so it binds to the first constructor parameter of
        // RemoteConfigUseCase.
        return RemoteConfigUseCase(scope.get<RemoteConfigRepository>())
    }
}
