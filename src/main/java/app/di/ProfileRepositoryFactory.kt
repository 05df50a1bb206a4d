/*
 * Builds a UserTopicsUseCase for Koin, passing the scope's default UserTopicRepository as its
 * topicRepository argument.
 */
package app.di

import app.topics2.UserTopicsUseCase
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import topics.UserTopicRepository

/**
 * Stateless definition object. The invoke parameters are unused, and a missing UserTopicRepository
 * definition makes the lookup throw.
 */
internal object ProfileRepositoryFactory : Lambda<UserTopicsUseCase>(2), Function2<Scope, ParametersHolder, UserTopicsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserTopicsUseCase =
        UserTopicsUseCase(topicRepository = scope.get(
            UserTopicRepository::class, null, null
        ))
}
