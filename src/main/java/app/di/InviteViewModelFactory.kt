package app.di

import fr.quanevia.club.presentation.invite.InviteProspectsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal factory lambda for [InviteProspectsViewModel] in the Koin viewModel module.
 * Not intended to be called directly outside the DI module.
 */
internal object InviteViewModelFactory : (Scope, ParametersHolder) -> InviteProspectsViewModel {
    /**
     * InviteParams comes only from parameters, so the caller must pass it. Named arguments make the
     * listed order irrelevant to the constructor.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InviteProspectsViewModel =
        InviteProspectsViewModel(
            clubUseCase = scope.get(),
            params = parameters.get<InviteProspectsViewModel.Params>(),
        )
}
