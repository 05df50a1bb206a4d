/*
 * Returns a new TutorialGroupRepositoryImpl, typed as the TutorialGroupRepository interface, on
 * every call.
 */
package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import tutorialdata.TutorialGroupRepositoryImpl
import tutorialdomain.TutorialGroupRepository

/**
 * Factory que crea TutorialGroupRepositoryImpl (TutorialGroupRepository)
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TutorialGroupRepositoryImpl)
 *
 * Sin dependencias
 */
internal object TutorialGroupRepositoryFactory : (Scope, ParametersHolder) -> TutorialGroupRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TutorialGroupRepository {
        // Nothing is read from the scope here, so no other binding needs to be registered for this
        // factory.
        return TutorialGroupRepositoryImpl()
    }
}
