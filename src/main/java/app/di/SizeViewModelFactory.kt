package app.di

import fr.quanevia.cymedor.presentation.features.size.PregnancySizeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SizeViewModelFactory : (Scope, ParametersHolder) -> PregnancySizeViewModel {
    /**
     * pregnancyWeekInfoUseCase and userSession resolve by their declared types; parameters is never read.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PregnancySizeViewModel = PregnancySizeViewModel(
        pregnancyWeekInfoUseCase = scope.get(),
        userSession = scope.get()
    )
}
