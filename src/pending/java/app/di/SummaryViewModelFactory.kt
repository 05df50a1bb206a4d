package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import weight.WeightRepository
import weighttracker.WeightUnitViewModel

internal object SummaryViewModelFactory {

    /**
     * Builds WeightUnitViewModel on the WeightRepository resolved from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder) = WeightUnitViewModel(scope.get<WeightRepository>())
}
