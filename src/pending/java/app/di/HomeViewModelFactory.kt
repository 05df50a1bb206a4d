package app.di

import home3.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal factory lambda for [HomeViewModel] in the Koin viewModel module.
 * Not intended to be called directly outside the DI module.
 */
internal object HomeViewModelFactory : (Scope, ParametersHolder) -> HomeViewModel {
    /**
     * HomeParams is the only value taken from p2; homeWeekProvider, userRelativesUseCase and
     * storyUseCase resolve from the scope by type.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): HomeViewModel =
        HomeViewModel(
            homeWeekProvider = p1.get(),
            userRelativesUseCase = p1.get(),
            storyUseCase = p1.get(),
            savedStateHandle = p2.get<HomeViewModel.HomeParams>(),
        )
}
