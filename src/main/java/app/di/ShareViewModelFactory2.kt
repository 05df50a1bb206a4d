package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.userdata.UserRepository
import usecase.WeightTrackerUseCase
import weighttracker.StatisticsViewModel

internal object ShareViewModelFactory2 {
    /**
     * Positional: WeightTrackerUseCase must come before UserRepository to match StatisticsViewModel's
     * constructor.
     */
    fun create(scope: Scope, params: ParametersHolder) = StatisticsViewModel(
        scope.get<WeightTrackerUseCase>(),
        scope.get<UserRepository>()
    )
}
