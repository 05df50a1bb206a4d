package app.di

import org.koin.core.scope.Scope
import fn.ParametersHolder
import weight.WeightRepository
import weighttracker.WeightUnitViewModel

internal object SummaryViewModelFactory {

    /**
     * Builds WeightUnitViewModel on the WeightRepository resolved from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder) = WeightUnitViewModel(scope.get<WeightRepository>())
}
