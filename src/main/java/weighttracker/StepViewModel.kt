/*
 * Tracks which screen the weight tracker shows: loading, onboarding, or statistics. Each load
 * collects the use case's showOnboarding flow through StepCollector, which writes into this
 * model's state. Completing onboarding clears the stored flag before reloading, so the reload
 * reports the statistics step.
 */
package weighttracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import usecase.WeightTrackerUseCase

class StepViewModel(private val weightTrackerUseCase: WeightTrackerUseCase) : ViewModel() {

    private val _state = MutableStateFlow(State(OnboardingStep.LOADING))
    val state: Flow<State> = _state

    init {
        loadStep()
    }

    fun completeOnboarding() {
        weightTrackerUseCase.setOnboardingShown(false)
        loadStep()
    }

    fun loadStep() {
        viewModelScope.launch {
            weightTrackerUseCase.showOnboarding().collect(StepCollector(this@StepViewModel))
        }
    }

    data class State(val step: OnboardingStep)

    enum class OnboardingStep {
        LOADING,
        ONBOARDING,
        VIEW_STATISTIC,
    }

    /**
     * Only Success results change the step, so LOADING stays until one arrives. A data value of
     * true selects ONBOARDING, while false or null selects VIEW_STATISTIC.
     */
    private class StepCollector(private val viewModel: StepViewModel) : FlowCollector<Resource<Boolean>> {
        override suspend fun emit(value: Resource<Boolean>) {
            if (value is Resource.Success) {
                viewModel._state.value = State(if (value.data == true) OnboardingStep.ONBOARDING else OnboardingStep.VIEW_STATISTIC)
            }
        }
    }
}
