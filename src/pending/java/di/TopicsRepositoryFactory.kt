/*
 * Supplies TopicsRepository by constructing TopicsRepositoryImpl from the TopicsService and
 * UserRepository bindings.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.topics.TopicsRepositoryImpl
import topicsdomain.TopicsRepository
import topicsservice.TopicsService
import app.userdata.UserRepository

/**
 * Factory que crea TopicsRepository
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TopicsRepositoryImpl)
 *
 * Dependencias:
 * - TopicsService
 * - UserRepository
 */
internal object TopicsRepositoryFactory : (Scope, ParametersHolder) -> TopicsRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TopicsRepository {
        // The service is resolved before the user repository. Either lookup throws when its type
        // has no binding, before any repository is built.
        val topicsService = scope.get<TopicsService>()
        val userRepository = scope.get<UserRepository>()

        // Callers of invoke see only the interface type, and each call creates a new
        // implementation.
        return TopicsRepositoryImpl(
            topicsService = topicsService,
            userRepository = userRepository
        )
    }
}
