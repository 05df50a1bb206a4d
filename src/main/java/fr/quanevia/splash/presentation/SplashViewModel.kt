/*
 * Tracks app startup for the splash screen and exposes it as a state flow that begins at Idle.
 * initialize collects the startup initializer's Resource flow on the IO dispatcher and maps each
 * emission to a SplashState. The remaining methods pass straight through to the onboarding,
 * session and sentence use cases and do not touch the state.
 */
package fr.quanevia.splash.presentation

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.OnboardingUseCase
import app.session.UserSession
import app.startup.StartupInitializer
import fr.quanevia.common.domain.usecase.SentenceUseCase
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.splash.presentation.SplashViewModel.SplashState.Error
import fr.quanevia.splash.presentation.SplashViewModel.SplashState.Idle
import fr.quanevia.splash.presentation.SplashViewModel.SplashState.Loading
import fr.quanevia.splash.presentation.SplashViewModel.SplashState.Success
import fr.quanevia.ws.backend.exceptions.BlackListedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SplashViewModel(
    private val initUseCase: StartupInitializer,
    private val onboardingUseCase: OnboardingUseCase,
    private val sentenceUseCase: SentenceUseCase,
    private val userSession: UserSession,
) : ViewModel() {
    /**
     * Only initialize writes this flow.
     */
    private val mutableState = MutableStateFlow<SplashState>(Idle)
    /**
     * Returns mutableState itself on each access.
     */
    val state get() = mutableState

    sealed class SplashState {
        object Idle : SplashState()
        object Loading : SplashState()
        /**
         * onboarded is true only when the data's isSignIn is exactly true; null data gives false.
         */
        class Success(val onboarded: Boolean) : SplashState()
        /**
         * retryAfterMillis is non-null only for a BlackListedException, taken from its until
         * field.
         */
        class Error(val noConnection: Boolean, val retryAfterMillis: Long?) : SplashState()
    }

    fun initialize(activity: Activity) {
        // Only Loading blocks a new run; Idle, Success and Error all let initialize start again.
        if (state.value == Loading) return // prevent concurrent launches

        viewModelScope.launch(Dispatchers.IO) {
            mutableState.value = Loading

            // Each emission replaces the state, so a Progress that arrives after a Success or
            // Error puts the screen back to Loading.
            initUseCase.initialize(activity)
                .flowOn(Dispatchers.IO)
                .collect { state ->
                    mutableState.value = when (state) {
                        is Resource.Success -> Success(onboarded = state.data?.isSignIn == true)
                        is Resource.Progress -> Loading
                        is Resource.Failure -> Error(
                            noConnection = state.throwable is NoConnectionError,
                            retryAfterMillis = (state.throwable as? BlackListedException)?.until
                        )
                    }
                }
        }
    }

    fun isOnboardingDone(): Boolean {
        // Any stored onboarding date counts as done.
        return onboardingUseCase.getOnboardingDate() != null
    }

    fun isLocaleSupported(): Boolean {
        return userSession.hasUnbornRelative()
    }

    fun getSentence(): String {
        return sentenceUseCase.getSentence()
    }

    /**
     * Same as initialize, including the Loading guard.
     */
    fun start(activity: Activity) = initialize(activity)
}
