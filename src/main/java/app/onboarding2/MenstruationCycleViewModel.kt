/*
 * Loads the menstruation cycle for a given start date and exposes its progress as a CycleState
 * flow. loadCycle collects the use case's flow on the IO dispatcher within viewModelScope.
 * ResourceCollector turns each emitted Resource into Loading, Success or Error and writes the
 * result to the shared mutableState. resetState returns that state to Idle, and Idle is also the
 * starting value.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.menstruation.MenstruationCycleUseCase
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MenstruationCycleViewModel(private val menstruationCycleUseCase: MenstruationCycleUseCase) : ViewModel() {
    /**
     * Callers receive a read-only Flow view of mutableState, so only this class can write state.
     */
    val state: Flow<CycleState>
        get() = mutableState

    private var loadJob: Job? = null

    fun loadCycle(startAt: Long) {
        // Each call cancels the previous collection before starting a new one, so only the latest
        // start date writes the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            menstruationCycleUseCase
                    .observeCycleStartDate(startAt)
                    .collect(ResourceCollector(startAt))
        }
    }

    fun resetState() {
        mutableState.value = CycleState.Idle
    }

    /**
     * The collector is an inner class so it can write the outer mutableState. It also captures the
     * start date requested by loadCycle, so Success reports that date.
     */
    private inner class ResourceCollector constructor(
        private val startAt: Long
    ) : FlowCollector<Resource<MenstruationCycle>> {
        override suspend fun emit(value: Resource<MenstruationCycle>) {
            when (value) {
                is Resource.Progress<*> -> {
                    mutableState.value = CycleState.Loading
                }
                is Resource.Success<*> -> {
                    // The data inside the Success resource is not read here; only the requested
                    // startAt is kept.
                    mutableState.value = CycleState.Success(startAt)
                }
                is Resource.Failure<*> -> {
                    // isInternetError is true only when the failure is a NoConnectionError, and
                    // every other throwable gives false.
                    mutableState.value = CycleState.Error(value.throwable is NoConnectionError)
                }
            }
        }
    }

    // Private state
    // ---------------------------------------------------------------------------------------------
    private val mutableState = MutableStateFlow<CycleState>(CycleState.Idle)

    /**
     * Idle is both the initial state and the state after resetState.
     */
    sealed class CycleState {
        data object Idle : CycleState()
        data object Loading : CycleState()

        data class Success(
            val startAt: Long
        ) : CycleState()

        data class Error(
            val isInternetError: Boolean
        ) : CycleState()
    }
}
