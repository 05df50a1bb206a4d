/*
 * Builds FollowViewModel inline. The FollowersParams lookup is the first argument, and Kotlin
 * evaluates arguments left to right, so a missing value throws before FollowDataSource or
 * UserSession is resolved.
 */
package app.di

import account.FollowDataSource
import app.session.UserSession
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import follow.presentation.FollowViewModel
import org.koin.ext.getFullName

@Suppress("UNCHECKED_CAST")
object FollowFactory : Function2<KoinScope, ParametersHolder, FollowViewModel> {
    /**
     * The explicit type argument on getOrNull fixes the result type to FollowersParams; the search
     * itself uses the class passed in.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): FollowViewModel = FollowViewModel(
        params.getOrNull<FollowViewModel.FollowersParams>(FollowViewModel.FollowersParams::class)
            ?: throw MissingDependencyException(
                "No value found for type '${FollowViewModel.FollowersParams::class.getFullName()}'",
            ),
        scope.get(FollowDataSource::class, null, null),
        scope.get(UserSession::class, null, null),
    )
}
