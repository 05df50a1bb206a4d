/*
 * Builds a HomeTryingUseCase for Koin by resolving its single HomeTryingRepository dependency from
 * the scope, with no qualifier and no parameters.
 */
package app.di

import app.usecase.HomeTryingUseCase
import app.home.HomeTryingRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition object. Each invoke asks the given scope again, and the parameters it
 * receives are never read.
 */
internal object CacheServiceFactory : Lambda<HomeTryingUseCase>(2), Function2<Scope, ParametersHolder, HomeTryingUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): HomeTryingUseCase =
        HomeTryingUseCase(
            homeTryingRepository = scope.get(
                HomeTryingRepository::class, null, null
            )
        )
}
