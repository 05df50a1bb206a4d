/*
 * Builds a ProfileViewModel from one caller-supplied parameter, followed by four dependencies that
 * the scope resolves by their constructor types.
 */
package app.di

import app.brand.ProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val CommentViewModelFactory = { scope: Scope,
                                parametersHolder: ParametersHolder ->
    ProfileViewModel(
        parametersHolder.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )
}
