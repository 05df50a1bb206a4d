/*
 * Builds a BrowseGroupsRoute from a single dependency resolved from the scope; caller parameters
 * are ignored.
 */
package app.di

import browse.BrowseGroupsRoute
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val FollowViewModelFactory = { scope: Scope,
                               _: ParametersHolder ->
    BrowseGroupsRoute(
        scope.get()
    )
}
