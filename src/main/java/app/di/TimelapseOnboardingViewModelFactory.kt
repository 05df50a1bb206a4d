/*
 * Builds a TimelapseOnboardingViewModel from the scope's Android Application plus one resolved
 * dependency; caller parameters are ignored, so none need to be passed.
 */
package app.di

import fr.quanevia.tools.timelapse.presentation.onboarding.TimelapseOnboardingViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val TimelapseOnboardingViewModelFactory = { scope: Scope,
                                            _: ParametersHolder ->
    TimelapseOnboardingViewModel(
        scope.androidApplication(),
        scope.get()
    )
}
