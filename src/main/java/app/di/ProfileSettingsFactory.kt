package app.di

import account.UserRelativesUseCase
import android.app.Application
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.relative.form.RelativeFormViewModel

/**
 * Koin definition that builds a [RelativeFormViewModel] from the scope and the passed
 * [RelativeFormViewModel.Params].
 */
internal object ProfileSettingsFactory : (Scope, ParametersHolder) -> RelativeFormViewModel {
    /**
     * The caller must pass a Params. The Application comes from an ordinary scope definition
     * here, not from androidApplication().
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): RelativeFormViewModel =
        with(parametersOf) { RelativeFormViewModel(params.get<RelativeFormViewModel.Params>(), get<UserRelativesUseCase>( null, null), get<Application>( null, null)) }
}
