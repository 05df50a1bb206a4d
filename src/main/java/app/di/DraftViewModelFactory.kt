/*
 * Builds a MainViewModel from eight scope dependencies resolved by constructor type, with the
 * caller-supplied parameter passed last; the argument order must match the constructor.
 */
package app.di

import app.main.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DraftViewModelFactory = { scope: Scope,
                              parametersHolder: ParametersHolder ->
    MainViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        parametersHolder.get()
    )
}
