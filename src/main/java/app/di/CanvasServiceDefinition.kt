/*
 * Adapts the concrete CanvasService from the Koin scope to the CanvasServiceContract interface by
 * wrapping it in a CanvasServiceAdapter.
 */
package app.di

import canvas.contract.CanvasServiceContract
import canvas.CanvasServiceAdapter
import canvas.service.CanvasService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

internal object CanvasServiceDefinition :
    Lambda<CanvasServiceContract>(2),
    (KoinScope, ParametersHolder) -> CanvasServiceContract {
    /**
     * The service is fetched unqualified and without parameters each time this runs.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): CanvasServiceContract =
        CanvasServiceAdapter(
            scope.get(CanvasService::class, null, null),
        )
}
