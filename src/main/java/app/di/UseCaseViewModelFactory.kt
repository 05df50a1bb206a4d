/*
 * Builds a BitmapFileViewModel from one dependency that the scope resolves by type, and ignores
 * caller parameters.
 */
package app.di

import telbedex.ui.BitmapFileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val UseCaseViewModelFactory = { scope: Scope,
                                _: ParametersHolder ->
    BitmapFileViewModel(
        scope.get()
    )
}
