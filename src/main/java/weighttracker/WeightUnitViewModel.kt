package weighttracker

import androidx.lifecycle.ViewModel
import usecase.WeightTrackerUseCase
import weight.WeightUnit

/**
 * The weight tracker settings' unit (WeightTrackerSettingsBottomDialog): read and stored through
 * the use case.
 */
class WeightUnitViewModel(private val weightTrackerUseCase: WeightTrackerUseCase) : ViewModel() {

    fun getWeightUnit(): WeightUnit = weightTrackerUseCase.getUnit()

    fun setWeightUnit(unit: WeightUnit) = weightTrackerUseCase.setUnit(unit)
}
