/*
 * Builds a TutorialGroupUseCase from the tutorial group repository and the club repository, both
 * looked up in the calling scope.
 */
package di

import club.rendalia.ClubRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tutorial.TutorialGroupUseCase
import tutorialdomain.TutorialGroupRepository

/**
 * Factory que crea TutorialGroupUseCase
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TutorialGroupUseCase)
 *
 * Dependencias:
 * - TutorialGroupRepository
 * - ClubRepository
 */
internal object TutorialGroupUseCaseFactory : (Scope, ParametersHolder) -> TutorialGroupUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TutorialGroupUseCase {
        // The tutorial group repository is resolved first, then the club repository. A missing
        // binding for either stops construction before the use case exists.
        val tutorialGroupRepository = scope.get<TutorialGroupRepository>()
        val clubRepository = scope.get<ClubRepository>()

        return TutorialGroupUseCase(
            tutorialGroupRepository = tutorialGroupRepository,
            clubRepository = clubRepository
        )
    }
}
