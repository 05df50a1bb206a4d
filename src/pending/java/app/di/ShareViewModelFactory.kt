package app.di

import app.cymedor.ui.CymeDorViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ShareViewModelFactory : (Scope, ParametersHolder) -> CymeDorViewModel {
    /**
     * Only cymeDorManager is injected; any parameters passed are ignored.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder,
    ): CymeDorViewModel = CymeDorViewModel(
        cymeDorManager = p1.get(),
    )
}
