/*
 * Produces a new FollowDataSource on every invoke, backed by the UserRelationRepository binding
 * from the supplied scope.
 */
package di

import account.FollowDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.UserRelationRepository

/**
 * Factory que crea FollowDataSource
 * Equivalente a org.koin.core.module.dsl.singleOf(::FollowDataSource)
 */
internal object FollowDataSourceSingleton : (Scope, ParametersHolder) -> FollowDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FollowDataSource {
        // That repository is passed under the followRepository name.
        return FollowDataSource(
            followRepository = scope.get<UserRelationRepository>()
        )
    }
}
