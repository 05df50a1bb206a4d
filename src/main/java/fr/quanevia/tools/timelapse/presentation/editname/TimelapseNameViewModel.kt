/*
 * Holds the rename screen's state as a StateFlow that starts Idle. saveName renames the timelapse
 * whose id comes from Params and switches the state to Saved on a Success result. The fragment
 * reacts to Saved and then calls resetState to return to Idle.
 */
package fr.quanevia.tools.timelapse.presentation.editname

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timelapse2.TimelapseInteractor

class TimelapseNameViewModel(
    private val timelapseUseCase: TimelapseInteractor,
    private val params: Params
) : ViewModel() {

    data class Params(
        val timelapseId: String
    )

    sealed class UiState {

        object Idle : UiState()

        object Saved : UiState()
    }

    // ================================================================================
    // STATE
    // ================================================================================

    private val mutableState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle)
    /**
     * Read-only view of the state for the fragment to collect.
     */
    val state: StateFlow<UiState> = mutableState

    fun resetState() {
        // Setting Idle while already Idle emits nothing, because StateFlow skips equal values.
        mutableState.value = UiState.Idle
    }

    // ================================================================================
    // ACTIONS
    // ================================================================================

    fun saveName(name: String) {
        // Each call starts its own collection in viewModelScope, which is cancelled only when the
        // view model is cleared.
        viewModelScope.launch {
            timelapseUseCase.renameTimelapse(
                params.timelapseId,
                name = name
            ).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Any result other than Success leaves the state unchanged. Since Saved is
                        // a single object, a second success before a reset emits nothing new.
                        mutableState.value = UiState.Saved
                    }
                    else -> Unit
                }
            }
        }
    }
}
