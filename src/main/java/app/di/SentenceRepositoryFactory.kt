/*
 * Builds an InsightsViewModel for Koin from the unqualified InsightsUseCase in the scope, and
 * ignores any passed params.
 */
package app.di

import discover.InsightsUseCase
import app.discovery.InsightsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition that builds an [InsightsViewModel] from the scope.
 */
internal object SentenceRepositoryFactory : (Scope, ParametersHolder) -> InsightsViewModel {
    /**
     * Resolution fails if the scope has no such definition.
     */
    override fun invoke(parametersOf: Scope, params: ParametersHolder): InsightsViewModel =
        InsightsViewModel(parametersOf.get<InsightsUseCase>(null, null))
}
