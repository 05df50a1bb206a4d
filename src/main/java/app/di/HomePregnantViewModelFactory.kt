package app.di

import fr.quanevia.home.pregnant.presentation.viewmodel.HomePregnantViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Builds the pregnant home's view model from the scope's HomePregnantRepository. */
object HomePregnantViewModelFactory : (Scope, ParametersHolder) -> HomePregnantViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomePregnantViewModel =
        HomePregnantViewModel(homePregnantRepository = scope.get())
}
