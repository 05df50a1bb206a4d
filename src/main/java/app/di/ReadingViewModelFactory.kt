/*
 * Builds a WeightTrackerViewModel from the WeightTrackerUseCase and UserRepository in the Koin
 * scope, plus a WeightTrackerParams value the caller must pass. If that parameter is missing, the
 * lookup fails.
 */
package app.di

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.userdata.UserRepository
import usecase.WeightTrackerUseCase
import weighttracker.WeightTrackerViewModel

internal object ReadingViewModelFactory {

    fun create(scope: Scope, params: ParametersHolder) = WeightTrackerViewModel(
        weightTrackerUseCase = scope.get(WeightTrackerUseCase::class),
        params = params.get<WeightTrackerViewModel.WeightTrackerParams>(),
        userRepository = scope.get(UserRepository::class)
    )
}
