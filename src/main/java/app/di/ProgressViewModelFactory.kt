package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import usecase.WeightTrackerUseCase
import weighttracker.StepViewModel

internal object ProgressViewModelFactory {
    /**
     * Builds StepViewModel on the WeightTrackerUseCase resolved from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder) = StepViewModel(scope.get<WeightTrackerUseCase>())
}
