package app.di

import fr.quanevia.cymedor.presentation.features.astrology.AstrologyViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AstrologyViewModelFactory : (Scope, ParametersHolder) -> AstrologyViewModel {
    /**
     * Only userSession is needed; anything passed in parameters is ignored.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AstrologyViewModel = AstrologyViewModel(
        userSession = scope.get()
    )
}
