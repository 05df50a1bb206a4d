/*
 * Builds the home4 HomeViewModel for Koin, resolving homeChildLoader from the scope by type and
 * never reading parameters.
 */
package app.di

import home4.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CapViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): HomeViewModel = HomeViewModel(
        homeChildLoader = scope.get()
    )
}
