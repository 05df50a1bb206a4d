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
     * Params must be supplied through p2 by the caller, while clubResourceFlow resolves from the
     * scope by its type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): NordeLioSearchViewModel =
        NordeLioSearchViewModel(
            params = p2.get<NordeLioSearchViewModel.Params>(),
            nordeLioUseCase = p1.get(),
        )
}
