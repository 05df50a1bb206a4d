package app.di

import account.FollowDataSource
import app.follow.FollowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds a [FollowViewModel] from the scope.
 */
internal object BookmarkRepositoryFactory : (Scope, ParametersHolder) -> FollowViewModel {
    /**
     * Ignores params. The FollowDataSource is looked up by type, with no qualifier.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): FollowViewModel =
        FollowViewModel(parametersOf.get<FollowDataSource>(null, null))
}
