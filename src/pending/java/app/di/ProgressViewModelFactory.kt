package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import weight.WeightRepository
import weighttracker.StepViewModel

internal object ProgressViewModelFactory {
    /**
     * Builds StepViewModel on the WeightRepository resolved from the scope.
     */
    fun create(scope: Scope, params: ParametersHolder) = StepViewModel(scope.get<WeightRepository>())
}
