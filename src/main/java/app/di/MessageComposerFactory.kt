/*
 * Builds a RelativePregnancyDateViewModel for Koin from the Android application, the caller's
 * Params and the relatives use case in the scope.
 */
package app.di

import account.UserRelativesUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.relative.form.RelativePregnancyDateViewModel

/**
 * Koin definition that builds a [RelativePregnancyDateViewModel] from the scope and the passed
 * [RelativePregnancyDateViewModel.Params].
 */
internal object MessageComposerFactory : (Scope, ParametersHolder) -> RelativePregnancyDateViewModel {
    override fun invoke(parametersOf: Scope, params: ParametersHolder): RelativePregnancyDateViewModel =
        with(parametersOf) {
            // The application is resolved before Params is read, so without a registered Android
            // context the build fails even when Params was passed.
            RelativePregnancyDateViewModel(
                androidApplication(),
                params.get<RelativePregnancyDateViewModel.Params>(),
                get<UserRelativesUseCase>( null, null),
            )
        }
}
