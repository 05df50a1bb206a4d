package app.di

import fr.quanevia.cymedor.presentation.features.astrology.AstrologyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AstrologyViewModelFactory : (Scope, ParametersHolder) -> AstrologyViewModel {
    /**
     * Only userSession is needed; parameters passed through p2 are ignored.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): AstrologyViewModel = AstrologyViewModel(
        userLocaleInfo = p1.get()
    )
}
