package app.di

import fr.quanevia.cymedor.presentation.features.size.PregnancySizeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SizeViewModelFactory : (Scope, ParametersHolder) -> PregnancySizeViewModel {
    /**
     * repository and userSession resolve by their declared types; p2 is never read.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): PregnancySizeViewModel = PregnancySizeViewModel(
        pregnancyWeekInfoUseCase = p1.get(),
        userLocaleInfo = p1.get()
    )
}
