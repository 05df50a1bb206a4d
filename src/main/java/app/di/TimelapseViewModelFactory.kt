/*
 * Builds a TimelapseViewModel from two dependencies that the scope resolves by constructor type,
 * and ignores caller parameters.
 */
package app.di

import fr.quanevia.tools.timelapse.presentation.TimelapseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelapseViewModelFactory = { scope: Scope,
                                  _: ParametersHolder ->
    TimelapseViewModel(
        scope.get(),
        scope.get()
    )
}
