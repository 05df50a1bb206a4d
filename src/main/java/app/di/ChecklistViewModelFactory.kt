package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import usecase.WeightTrackerUseCase
import weighttracker.OnboardingWeightViewModel

internal object ChecklistViewModelFactory {
    /**
     * Builds OnboardingWeightViewModel around the WeightTrackerUseCase resolved from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder) =
        OnboardingWeightViewModel(scope.get<WeightTrackerUseCase>())
}
