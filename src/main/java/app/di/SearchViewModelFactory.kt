/*
 * Builds the fr.quanevia SearchViewModel from three scope dependencies, then a caller-supplied
 * parameter in fourth place, then the Android Application taken from the scope.
 */
package app.di

import fr.quanevia.search.presentation.SearchViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val SearchViewModelFactory = { scope: Scope,
                               parametersHolder: ParametersHolder ->
    SearchViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        parametersHolder.get(),
        scope.androidApplication()
    )
}
