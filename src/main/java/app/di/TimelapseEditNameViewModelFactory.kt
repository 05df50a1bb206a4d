/*
 * Builds a TimelapseNameViewModel from one dependency resolved from the scope, plus a second
 * argument that the caller must pass as a parameter.
 */
package app.di

import fr.quanevia.tools.timelapse.presentation.editname.TimelapseNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelapseEditNameViewModelFactory = { scope: Scope,
                                          parametersHolder: ParametersHolder ->
    TimelapseNameViewModel(
        scope.get(),
        parametersHolder.get()
    )
}
