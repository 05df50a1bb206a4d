package app.di

import app.nordelio.NordeLioSearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal factory lambda for [NordeLioSearchViewModel] in the Koin viewModel module.
 * Not intended to be called directly outside the DI module.
 */
internal object NordeLioSearchViewModelFactory : (Scope, ParametersHolder) -> NordeLioSearchViewModel {
    /**
     * Params must be supplied through parameters by the caller, while clubResourceFlow resolves
     * from the scope by its type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NordeLioSearchViewModel =
        NordeLioSearchViewModel(
            params = parameters.get<NordeLioSearchViewModel.Params>(),
            nordeLioUseCase = scope.get(),
        )
}
