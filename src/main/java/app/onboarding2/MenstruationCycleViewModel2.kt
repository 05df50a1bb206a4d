package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menstruation.MenstruationCycleUseCase
import fr.quanevia.common.model.Resource
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The cycle-duration step of the onboarding (OnboardingMenstruationCycleDurationFragment): sends the
 * chosen duration through MenstruationCycleUseCase and reports the outcome. The start-date step's
 * twin is MenstruationCycleViewModel. Written from its callers (the fragment and
 * ReminderViewModelFactory).
 */
class MenstruationCycleViewModel2(private val menstruationCycleUseCase: MenstruationCycleUseCase) : ViewModel() {

    private val mutableState = MutableStateFlow<CycleUiState>(CycleUiState.Idle)

    /** Read-only, so only this class changes the state. */
    val state: Flow<CycleUiState>
        get() = mutableState

    private var loadJob: Job? = null

    fun loadCycle(duration: Int) {
        // The previous collection is cancelled first, so only the latest duration writes the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            menstruationCycleUseCase.observeCycleDuration(duration).collect { value: Resource<MenstruationCycle> ->
                mutableState.value = when (value) {
                    is Resource.Progress<*> -> CycleUiState.Loading
                    is Resource.Success<*> -> CycleUiState.Success(duration)
                    is Resource.Failure<*> -> CycleUiState.Error
                }
            }
        }
    }

    /** Back to Idle, so a collector does not act again on an old Success or Error. */
    fun reset() {
        mutableState.value = CycleUiState.Idle
    }

    sealed class CycleUiState {
        data object Idle : CycleUiState()
        data object Loading : CycleUiState()
        data class Success(val duration: Int) : CycleUiState()
        data object Error : CycleUiState()
    }
}
