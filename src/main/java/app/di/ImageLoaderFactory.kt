/*
 * Builds a MaternityStageResolver for Koin by resolving its single MaternityRepository dependency
 * from the scope.
 */
package app.di

import app.maternity2.MaternityStageResolver
import app.content.domain.MaternityRepository
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder

/**
 * Stateless definition of shape (Scope, ParametersHolder) -> MaternityStageResolver. The
 * parameters are not read, and any lookup failure propagates.
 */
internal object ImageLoaderFactory : Lambda<MaternityStageResolver>(2), Function2<Scope, ParametersHolder, MaternityStageResolver> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MaternityStageResolver =
        MaternityStageResolver(repository = scope.get(
            MaternityRepository::class, null, null
        ))
}
