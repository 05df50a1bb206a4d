/*
 * Holds the weight editor's form in formState and the save's progress in state. The form starts
 * from the weight being edited, shown in the stored unit, or from defaults. The screen changes the
 * weight and date through the two update methods. submitWeight converts the form to pounds and
 * saves it under the edited weight's id or as a new weight, and resetState puts the progress back
 * to idle.
 */
package weighttracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userdata.UserRepository
import format.kilogramsToPounds
import fr.quanevia.R
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.WeightTrackerUseCase
import weight.WeightUnit
import weight.units.weightInUnit

/**
 * The weight editor (AddOrUpdateWeightTrackerActivity, built by its factory): the form (title,
 * button text, unit, weight and date shown) and the save. With
 * a weight in [WeightTrackerParams] the editor updates it, else it adds one. Dates run from the
 * unborn relative's conception (or a year back) to today; weights are kept in pounds.
 */
class WeightTrackerViewModel(
    private val weightTrackerUseCase: WeightTrackerUseCase,
    private val params: WeightTrackerParams,
    private val userRepository: UserRepository,
) : ViewModel() {

    data class WeightTrackerParams(val weightTracker: WeightTracker?)

    /**
     * The weight value is in weightUnit, not in pounds, and dates are epoch milliseconds.
     */
    data class FormState(
        val titleRes: Int,
        val unitLabelRes: Int,
        val weightUnit: WeightUnit,
        val defaultWeightValue: Double,
        val defaultDate: Long,
        val minDate: Long,
    )

    sealed class WeightTrackerUiState {
        object IdleState : WeightTrackerUiState()
        object LoadingState : WeightTrackerUiState()
        object SuccessState : WeightTrackerUiState()
        object ErrorState : WeightTrackerUiState()
    }

    /**
     * The unit is read once, when the view model is built, so a unit changed later elsewhere does
     * not change this form.
     */
    private val unit = weightTrackerUseCase.getUnit()

    /**
     * unitLabelRes is the save button's text in both modes. A weight being edited is stored in
     * pounds and is shown converted back to the unit by weightInUnit.
     */
    private val mutableFormState = MutableStateFlow(
        FormState(
            titleRes = if (params.weightTracker == null) R.string.weight_tracker_add_title else R.string.weight_tracker_update_title,
            unitLabelRes = R.string.weight_tracker_save,
            weightUnit = unit,
            // A new weight starts at the onboarding's default (58 kg, 128 lbs).
            defaultWeightValue = params.weightTracker?.weightInUnit(unit) ?: if (unit == WeightUnit.KG) 58.0 else 128.0,
            defaultDate = params.weightTracker?.date ?: System.currentTimeMillis(),
            minDate = minDate(),
        )
    )
    val formState: StateFlow<FormState> = mutableFormState

    private val mutableState = MutableStateFlow<WeightTrackerUiState>(WeightTrackerUiState.IdleState)
    val state: StateFlow<WeightTrackerUiState> = mutableState

    /**
     * Takes the value in the form's unit; conversion waits until submitWeight.
     */
    fun updateDefaultWeight(weight: Double) {
        mutableFormState.value = mutableFormState.value.copy(defaultWeightValue = weight)
    }

    fun updateDefaultDate(calendar: Calendar) {
        mutableFormState.value = mutableFormState.value.copy(defaultDate = calendar.timeInMillis)
    }

    fun submitWeight() {
        val form = mutableFormState.value
        val value = form.defaultWeightValue
        // Example: a form value of 70.0 in KG is saved as 70.0.kilogramsToPounds(), while in LBS
        // the value is kept.
        val pounds = if (form.weightUnit == WeightUnit.KG) value.kilogramsToPounds() else value
        // Id 0L marks a new weight (WeightTrackerDao's INSERT stores an id of 0 as a new row), and
        // an edited weight keeps its stored id.
        val weightTracker = WeightTracker(id = params.weightTracker?.id ?: 0L, date = form.defaultDate, weight = pounds)
        mutableState.value = WeightTrackerUiState.LoadingState
        viewModelScope.launch {
            try {
                weightTrackerUseCase.saveWeight(weightTracker).collect {
                    // Any emission other than Resource.Success sets ErrorState, and the last
                    // emission wins.
                    mutableState.value = if (it is Resource.Success) WeightTrackerUiState.SuccessState else WeightTrackerUiState.ErrorState
                }
            } catch (e: Exception) {
                mutableState.value = WeightTrackerUiState.ErrorState
            }
        }
    }

    fun resetState() {
        mutableState.value = WeightTrackerUiState.IdleState
    }

    private fun minDate(): Long {
        // Only the first unborn relative counts. A null relatives list, no unborn relative or no
        // conception date falls back to the limit of one year back.
        val conception = userRepository.getRelatives()?.relatives?.firstOrNull { it.isUnborn() }?.conceptionDate
        // A conception date that DateUtils.parseDate cannot read is caught by runCatching and also
        // gives one year before now. For example, if the view model is built today, the limit is
        // the same day last year.
        return conception?.let { runCatching { DateUtils.parseDate(it).time }.getOrNull() }
            ?: Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
    }
}
