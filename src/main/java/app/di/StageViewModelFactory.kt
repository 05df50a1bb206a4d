package app.di

import app.stage.StageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StageViewModelFactory : (Scope, ParametersHolder) -> StageViewModel {
    /**
     * userSession resolves from the scope by type; parameters is unused.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StageViewModel = StageViewModel(
        userSession = scope.get()
    )
}
