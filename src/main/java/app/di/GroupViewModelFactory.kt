package app.di

import app.nordelio.GroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Internal factory lambda for [GroupViewModel] in the Koin viewModel module.
 * Not intended to be called directly outside the DI module.
 */
internal object GroupViewModelFactory : (Scope, ParametersHolder) -> GroupViewModel {
    /**
     * Only Param comes from p2. The other three, including clubResourceFlow, need definitions in
     * the scope, or resolution throws.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): GroupViewModel =
        GroupViewModel(
            clubUseCase = p1.get(),
            param = p2.get<GroupViewModel.Param>(),
            nordeLioUseCase = p1.get(),
            createPostUseCase = p1.get(),
        )
}
