/*
 * Builds a RecommendedViewModel from four dependencies that the scope resolves by constructor
 * type, and ignores caller parameters.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.discovery.RecommendedViewModel

val ProfileViewModelFactory = { scope: Scope,
                                _: ParametersHolder ->
    RecommendedViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
