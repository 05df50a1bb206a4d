/*
 * Builds a SearchTopicsUseCase for Koin by handing it the scope's default TopicsRepository as
 * searchTopicsRepository.
 */
package app.di

import app.topics2.SearchTopicsUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import topics.TopicsRepository

/**
 * Stateless definition object. The invoke parameters are ignored, and if no TopicsRepository is
 * defined the lookup throws.
 */
internal object AuthTokenStoreFactory : Lambda<SearchTopicsUseCase>(2), Function2<Scope, ParametersHolder, SearchTopicsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SearchTopicsUseCase =
        SearchTopicsUseCase(searchTopicsRepository = scope.get(
            TopicsRepository::class, null, null
        ))
}
