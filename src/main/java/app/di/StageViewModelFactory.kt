package app.di

import app.stage.StageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StageViewModelFactory : (Scope, ParametersHolder) -> StageViewModel {
    /**
     * userSession resolves from the scope by type; p2 is unused.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): StageViewModel = StageViewModel(
        userLocaleInfo = p1.get()
    )
}
