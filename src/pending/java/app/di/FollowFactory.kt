package app.di

import account.FollowDataSource
import app.session.UserSession
import injection.error.MissingDependencyException
import injection.KoinScope
import org.koin.core.parameter.ParametersHolder
import follow.presentation.FollowViewModel
import injection.reflect.TypeNameResolver

@Suppress("UNCHECKED_CAST")
object FollowFactory : Function2<KoinScope, ParametersHolder, FollowViewModel> {
    /**
     * FollowersParams is mandatory and evaluated first, so its absence throws before
     * FollowDataSource or UserSession is resolved.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): FollowViewModel = FollowViewModel(
        params.get(FollowViewModel.FollowersParams::class)
            ?: throw MissingDependencyException(
                "No value found for type '${TypeNameResolver.getFullName(FollowViewModel.FollowersParams::class)}'",
            ),
        scope.get(FollowDataSource::class, null, null),
        scope.get(UserSession::class, null, null),
    )
}
