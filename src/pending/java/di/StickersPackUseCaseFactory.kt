/*
 * Builds a StickersPackUseCase from the StickersPackRepository binding resolved in the scope
 * passed to invoke.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.stickers.StickersPackUseCase
import stickersdata.StickersPackRepository

/**
 * Factory que crea StickersPackUseCase
 * Equivalente a org.koin.core.module.dsl.factoryOf(::StickersPackUseCase)
 *
 * Dependencias:
 * - StickersPackRepository
 */
internal object StickersPackUseCaseFactory : (Scope, ParametersHolder) -> StickersPackUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): StickersPackUseCase {
        // invoke holds no state, so every call returns a distinct use case instance.
        return StickersPackUseCase(
            stickersPackRepository = scope.get<StickersPackRepository>()
        )
    }
}
