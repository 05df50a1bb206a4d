/*
 * Builds a TutorialGroupViewModel for Koin, resolving both its dependencies from the scope p1 by
 * type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ui.tutorial.TutorialGroupViewModel

object TutorialGroupViewModelFactory : (Scope, ParametersHolder) -> TutorialGroupViewModel {
    /**
     * Caller parameters in p2 are never read.
     */
    override fun invoke(
        p1: Scope,
        p2: ParametersHolder
    ): TutorialGroupViewModel = TutorialGroupViewModel(
        tutorialGroupUseCase = p1.get(),
        clubRepository = p1.get()
    )
}
