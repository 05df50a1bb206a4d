package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import usecase.WeightTrackerUseCase
import weighttracker.WeightUnitViewModel

internal object SummaryViewModelFactory {

    /**
     * Builds WeightUnitViewModel on the WeightTrackerUseCase resolved from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder) = WeightUnitViewModel(scope.get<WeightTrackerUseCase>())
}
