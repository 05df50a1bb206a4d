/*
 * Builds a CreateTopicUseCase for Koin from the scope's default TopicsRepository, with no
 * qualifier and no forwarded parameters.
 */
package app.di

import app.topics2.CreateTopicUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import topics.TopicsRepository

/**
 * Stateless definition object. The invoke parameters are ignored, and a missing TopicsRepository
 * definition makes invoke throw.
 */
internal object SessionStoreFactory : Lambda<CreateTopicUseCase>(2), Function2<Scope, ParametersHolder, CreateTopicUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CreateTopicUseCase =
        CreateTopicUseCase(topicsRepository = scope.get(
            TopicsRepository::class, null, null
        ))
}
