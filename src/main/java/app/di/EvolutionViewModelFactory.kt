package app.di

import fr.quanevia.cymedor.presentation.features.evolution.EvolutionViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EvolutionViewModelFactory : (Scope, ParametersHolder) -> EvolutionViewModel {
    /**
     * p2 is ignored. androidApplication() fails unless Koin was started with an Android context.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): EvolutionViewModel = EvolutionViewModel(
        application = p1.androidApplication(),
        cymeDorUseCase = p1.get(),
        userLocaleInfo = p1.get()
    )
}
