/*
 * Builds a DemandsViewModel from two dependencies that the scope resolves by constructor type; it
 * reads nothing from caller parameters.
 */
package app.di

import demands.DemandsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SettingsViewModelFactory2 = { scope: Scope,
                                  parametersHolder: ParametersHolder ->
    DemandsViewModel(
        scope.get(),
        scope.get()
    )
}
