/*
 * Builds a CanvasUseCase around the CanvasServiceContract binding found in the caller's scope.
 */
package di

import app.canvas.CanvasUseCase
import canvas.contract.CanvasServiceContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea CanvasUseCase
 * Equivalente a org.koin.core.module.dsl.factoryOf(::CanvasUseCase)
 *
 * Dependencias:
 * - CanvasServiceContract
 */
internal object CanvasUseCaseFactory : (Scope, ParametersHolder) -> CanvasUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CanvasUseCase {
        // The canvasRepository parameter is filled with the service contract type, and resolution
        // throws if none is registered.
        return CanvasUseCase(
            canvasRepository = scope.get<CanvasServiceContract>()
        )
    }
}
