/*
 * Builds a SurveyUseCase for Koin from the scope's default MediaStoreProvider, passed as its
 * mediaStoreProvider argument.
 */
package app.di

import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import post.usecases.SurveyUseCase
import postdata.MediaStoreProvider

/**
 * Stateless definition of shape (Scope, ParametersHolder) -> SurveyUseCase. The parameters are
 * ignored, and lookup failures propagate.
 */
internal object ProfileModelFactory : Lambda<SurveyUseCase>(2), Function2<Scope, ParametersHolder, SurveyUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SurveyUseCase =
        SurveyUseCase(
            mediaStoreProvider = scope.get(
                MediaStoreProvider::class, null, null
            )
        )
}
