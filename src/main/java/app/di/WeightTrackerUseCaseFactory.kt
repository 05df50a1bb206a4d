package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import usecase.WeightTrackerUseCase
import weighttracker.WeightTrackerDao

/** Builds the weight tracker's use case on the WeightTracker DAO. */
object WeightTrackerUseCaseFactory : (Scope, ParametersHolder) -> WeightTrackerUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): WeightTrackerUseCase =
        WeightTrackerUseCase(scope.get(WeightTrackerDao::class, null, null))
}
