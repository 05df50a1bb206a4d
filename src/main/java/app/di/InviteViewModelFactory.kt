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
     * InviteParams comes only from p2, so the caller must pass it. Named arguments make the listed
     * order irrelevant to the constructor.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): InviteProspectsViewModel =
        InviteProspectsViewModel(
            clubUseCase = p1.get(),
            params = p2.get<InviteProspectsViewModel.Params>(),
        )
}
