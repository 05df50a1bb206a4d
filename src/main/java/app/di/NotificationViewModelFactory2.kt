package app.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import search.SearchViewModel

/**
 * Builds search.SearchViewModel rather than the fr.quanevia one, and needs no caller parameters.
 */
val NotificationViewModelFactory2 = { scope: Scope,
                                      _: ParametersHolder ->
    SearchViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.androidApplication()
    )
}
