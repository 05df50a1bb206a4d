package app.di

import fr.quanevia.cymedor.presentation.features.evolution.EvolutionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EvolutionViewModelFactory : (Scope, ParametersHolder) -> EvolutionViewModel {
    /**
     * parameters are ignored. androidApplication() fails unless Koin was started with an Android context.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): EvolutionViewModel = EvolutionViewModel(
        application = scope.androidApplication(),
        cymeDorUseCase = scope.get(),
        userSession = scope.get()
    )
}
