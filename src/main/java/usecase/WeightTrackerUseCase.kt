package usecase

import fr.quanevia.common.model.Resource
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import weight.WeightUnit
import weighttracker.WeightTrackerDao

/**
 * The weight tracker's use case (used by StatisticsViewModel, StepViewModel and the other weight
 * tracker view models): the weights of the WeightTracker table, the unit and the onboarding flag kept in
 * AppPreferences. Each flow runs its DAO call on Dispatchers.IO and emits one success.
 */
class WeightTrackerUseCase(private val dao: WeightTrackerDao) {

    fun weights(): Flow<Resource<List<WeightTracker>>> = flow {
        emit(Resource.success(dao.getAll()))
    }.flowOn(Dispatchers.IO)

    /** Adds the weight, or replaces the stored one with its id; emits its row id. */
    fun saveWeight(weightTracker: WeightTracker): Flow<Resource<Long>> = flow {
        emit(Resource.success(dao.insert(weightTracker)))
    }.flowOn(Dispatchers.IO)

    fun deleteWeight(weightTracker: WeightTracker): Flow<Resource<Unit>> = flow {
        emit(Resource.success(dao.delete(weightTracker)))
    }.flowOn(Dispatchers.IO)

    fun getUnit(): WeightUnit = AppPreferences.weightUnit

    fun setUnit(unit: WeightUnit) = AppPreferences.updateWeightUnit(unit)

    /** True until the onboarding is done (StepViewModel then stores false). */
    fun showOnboarding(): Flow<Resource<Boolean>> = flow {
        emit(Resource.success(AppPreferences.isFirstWeightTrackerOpen()))
    }

    fun setOnboardingShown(shown: Boolean) = AppPreferences.isFirstWeightTrackerOpen(shown)
}
