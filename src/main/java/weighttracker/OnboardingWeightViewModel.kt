/*
 * Backs the onboarding weight step. getWeightUnit and setWeightUnit pass straight to the use case.
 * addWeight stores the chosen unit, converts the entry to pounds and saves it dated now. Progress
 * is published through state, which goes from idle to loading to success or error, and resetState
 * puts it back to idle.
 */
package weighttracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import format.kilogramsToPounds
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import usecase.WeightTrackerUseCase
import weight.WeightUnit

/**
 * The weight tracker onboarding's second step (WeightTrackerOnboardingStep2Fragment): the unit to
 * show, and the first weight, saved today.
 * Weights are kept in pounds, as weightInUnit reads them.
 */
class OnboardingWeightViewModel(private val weightTrackerUseCase: WeightTrackerUseCase) : ViewModel() {

    sealed class OnboardingUiState {
        object IdleState : OnboardingUiState()
        object LoadingState : OnboardingUiState()
        object ErrorState : OnboardingUiState()
        object SuccessState : OnboardingUiState()
    }

    private val mutableState = MutableStateFlow<OnboardingUiState>(OnboardingUiState.IdleState)
    val state: StateFlow<OnboardingUiState> = mutableState

    fun getWeightUnit(): WeightUnit = weightTrackerUseCase.getUnit()

    fun setWeightUnit(unit: WeightUnit) = weightTrackerUseCase.setUnit(unit)

    fun addWeight(value: Double, unit: WeightUnit) {
        mutableState.value = OnboardingUiState.LoadingState
        // The unit is stored before the save starts, so it stays changed even when the save fails.
        weightTrackerUseCase.setUnit(unit)
        // Example: 58.0 with KG goes through kilogramsToPounds, while 128.0 with LBS is saved as
        // it is.
        val pounds = if (unit == WeightUnit.KG) value.kilogramsToPounds() else value
        viewModelScope.launch {
            try {
                weightTrackerUseCase.saveWeight(WeightTracker(date = System.currentTimeMillis(), weight = pounds)).collect {
                    // Each emission replaces the state, so the last one decides it, and any
                    // Resource other than Success counts as an error.
                    mutableState.value = if (it is Resource.Success) OnboardingUiState.SuccessState else OnboardingUiState.ErrorState
                }
            } catch (e: Exception) {
                mutableState.value = OnboardingUiState.ErrorState
            }
        }
    }

    fun resetState() {
        mutableState.value = OnboardingUiState.IdleState
    }
}
