/*
 * Supplies UserTopicRepository by constructing TopicMembershipRepositoryImpl from the user API,
 * the user repository and Analytics, all resolved from the scope.
 */
package di

import fr.quanevia.analytics.Analytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.topics.TopicMembershipRepositoryImpl
import topics.UserTopicRepository
import app.api.UserApi
import app.userdata.UserRepository

/**
 * Factory que crea TopicMembershipRepositoryImpl (UserTopicRepository)
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TopicMembershipRepositoryImpl)
 *
 * Dependencias:
 * - UserApi
 * - UserRepository
 * - Analytics
 */
internal object UserTopicRepositoryFactory : (Scope, ParametersHolder) -> UserTopicRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UserTopicRepository {
        // All three dependencies are resolved in this order before construction, so a failing
        // lookup leaves no partly built repository.
        val userApi = scope.get<UserApi>()
        val userRepository = scope.get<UserRepository>()
        val analytics = scope.get<Analytics>()

        // The UserApi goes in as userService, and a new instance is returned on each call.
        return TopicMembershipRepositoryImpl(
            userService = userApi,
            userRepository = userRepository,
            analytics = analytics
        )
    }
}
