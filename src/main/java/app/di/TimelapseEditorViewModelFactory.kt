/*
 * Builds a TimelapseEditorViewModel from the Android Application, one scope dependency and a
 * caller-supplied parameter, passed in that order to match the constructor.
 */
package app.di

import fr.quanevia.tools.timelapse.presentation.editor.TimelapseEditorViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelapseEditorViewModelFactory = { scope: Scope,
                                        parametersHolder: ParametersHolder ->
    TimelapseEditorViewModel(
        scope.androidApplication(),
        scope.get(),
        parametersHolder.get()
    )
}
