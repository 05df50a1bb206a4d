package app.di

import club.brivodex.ClubMembersViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal factory lambda for [ClubMembersViewModel] in the Koin viewModel module.
 * Not intended to be called directly outside the DI module.
 */
internal object ClubMembersViewModelFactory : (Scope, ParametersHolder) -> ClubMembersViewModel {
    /**
     * Params is read only from parameters, so the caller must pass it; clubUseCase resolves from
     * the scope by type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClubMembersViewModel =
        ClubMembersViewModel(
            params = parameters.get<ClubMembersViewModel.Params>(),
            clubUseCase = scope.get(),
        )
}
