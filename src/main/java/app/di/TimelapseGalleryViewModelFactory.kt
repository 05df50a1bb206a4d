/*
 * Builds a TimelapseGalleryViewModel from the Android Application taken from the scope plus one
 * resolved dependency, so no caller parameters are needed.
 */
package app.di

import fr.quanevia.tools.timelapse.presentation.gallery.TimelapseGalleryViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelapseGalleryViewModelFactory = { scope: Scope,
                                         _: ParametersHolder ->
    TimelapseGalleryViewModel(
        scope.androidApplication(),
        scope.get()
    )
}
