package di

import app.telbedex.TelbeDexUseCase
import telbedex.TelbeDexRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea TelbeDexUseCase
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TelbeDexUseCase)
 *
 * Dependencias:
 * - TelbeDexRepository
 */
internal object TelbeDexUseCaseFactory : (Scope, ParametersHolder) -> TelbeDexUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TelbeDexUseCase {
        // Resolves TelbeDexRepository from the calling scope and wraps it in a new
        // TelbeDexUseCase on every call.
        return TelbeDexUseCase(
            repository = scope.get<TelbeDexRepository>()
        )
    }
}
