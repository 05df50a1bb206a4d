/*
 * Builds a RecommendedTopicsUseCase for Koin from the scope's default TopicsRepository, the same
 * class the topic-search and topic-creation definitions also request.
 */
package app.di

import app.topics2.RecommendedTopicsUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import topics.TopicsRepository

/**
 * Stateless Koin definition. The ParametersHolder is ignored, and a missing TopicsRepository
 * definition makes invoke throw.
 */
internal object AuthTokenUseCaseFactory : Lambda<RecommendedTopicsUseCase>(2), Function2<Scope, ParametersHolder, RecommendedTopicsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): RecommendedTopicsUseCase =
        RecommendedTopicsUseCase(topicsRepository = scope.get(
            TopicsRepository::class, null, null
        ))
}
