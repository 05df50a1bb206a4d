/*
 * Provides the UserRelationRepository interface by building UserRelationRepositoryImpl from the
 * UserRelationApi and UserRepository bindings.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.api.UserRelationApi
import app.userdata.UserRepository
import repository.UserRelationRepository
import app.maternity.UserRelationRepositoryImpl

/**
 * Factory que crea UserRelationRepositoryImpl (UserRelationRepository)
 * Equivalente a org.koin.core.module.dsl.singleOf(::UserRelationRepositoryImpl)
 *
 * Dependencias:
 * - UserRelationApi
 * - UserRepository
 */
internal object UserRelationRepositorySingleton : (Scope, ParametersHolder) -> UserRelationRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserRelationRepository {
        // The API client is resolved before the user repository, and each lookup throws if its
        // type has no binding.
        val userRelationApi = scope.get<UserRelationApi>()
        val userRepository = scope.get<UserRepository>()

        // The API client is passed as service, and a new implementation is created on each invoke.
        return UserRelationRepositoryImpl(
            service = userRelationApi,
            userRepository = userRepository
        )
    }
}
