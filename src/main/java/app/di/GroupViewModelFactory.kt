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
     * Only Param comes from parameters. The other three, including clubResourceFlow, need
     * definitions in the scope, or resolution throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupViewModel =
        GroupViewModel(
            clubUseCase = scope.get(),
            param = parameters.get<GroupViewModel.Param>(),
            nordeLioUseCase = scope.get(),
            createPostUseCase = scope.get(),
        )
}
