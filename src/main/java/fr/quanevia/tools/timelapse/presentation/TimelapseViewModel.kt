/*
 * Decides which screen the timelapse tool opens on. screen starts at LOADING, and
 * TimelapseActivity waits for it to change. load collects observeTimelapses in viewModelScope and
 * turns each result into a Screen.
 */
package fr.quanevia.tools.timelapse.presentation

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timelapse2.TimelapseInteractor

/**
 * The timelapse tool's first screen, read from `TimelapseInteractor.observeTimelapses`: the
 * gallery once a timelapse is kept, the onboarding before.
 */
class TimelapseViewModel(
    private val application: Application,
    private val timelapseUseCase: TimelapseInteractor,
) : ViewModel() {

    enum class Screen { LOADING, GALLERY, ONBOARDING }

    private val mutableScreen = MutableStateFlow(Screen.LOADING)
    val screen: StateFlow<Screen> = mutableScreen

    fun load() {
        viewModelScope.launch {
            timelapseUseCase.observeTimelapses().collect {
                // A success carrying true selects the gallery. A false or null result, or a
                // failure, falls back to the onboarding. Progress leaves the last screen in place.
                when (it) {
                    is Resource.Success -> mutableScreen.value = if (it.data == true) Screen.GALLERY else Screen.ONBOARDING
                    is Resource.Failure -> mutableScreen.value = Screen.ONBOARDING
                    is Resource.Progress -> Unit
                }
            }
        }
    }
}
