/*
 * Turns sign-in and password-reset requests from the screen into one stream of authentication
 * states, and runs an update check while the screen is visible. Each public request method emits
 * an action into a shared flow, and a transformLatest pipeline routes it to the matching use-case
 * flow. Each Resource that flow yields is mapped to a state, and the latest state is held for the
 * screen. A new request cancels the one in progress, while the update check follows onStart and
 * onStop and is cleared by acknowledgeUpdate.
 */
package app.onboarding2

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.auth2.AuthFlow
import app.view.BaseViewModel
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Session
import fr.quanevia.ws.backend.exceptions.ApiException2
import fr.quanevia.ws.backend.exceptions.BackendException
import fr.quanevia.ws.backend.exceptions.BlackListedException
import fr.quanevia.ws.backend.exceptions.ConflictException
import fr.quanevia.ws.backend.exceptions.ForbiddenException
import fr.quanevia.ws.backend.exceptions.NetworkException
import fr.quanevia.ws.backend.exceptions.ServerException
import fr.quanevia.ws.backend.exceptions.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.*
import view.UpdateFlow

class AuthenticationViewModel(private val authenticationUseCase: AuthFlow) : BaseViewModel() {

    /**
     * Requests the screen can make; authenticate turns each one into its own state stream.
     */
    sealed class AuthenticationAction {
        data class AuthenticationByEmail(
          val activity: Activity,
          val email: String,
          val password: String
        ) : AuthenticationAction()
        data class AuthenticationByFacebook(val activity: Activity) :
          AuthenticationAction()
        data class AuthenticationByGoogle(val activity: Activity) :
          AuthenticationAction()
        data class ResetPassword(val email: String) : AuthenticationAction()
    }

    /**
     * Failure variants come from the exception type in toFailureState, while Failed and Succeeded
     * are produced only by password reset.
     */
    sealed class AuthenticationState {
        data class BlackListedFailed(val until: Long) : AuthenticationState()
        object Timeout : AuthenticationState()
        object Conflict : AuthenticationState()
        object Unauthorized : AuthenticationState()
        object Forbidden : AuthenticationState()
        object Server : AuthenticationState()
        object Offline : AuthenticationState()
        object NetworkError : AuthenticationState()
        object Loading : AuthenticationState()
        object Failed : AuthenticationState()
        object Succeeded : AuthenticationState()
        object Unknown : AuthenticationState()
        data class SignInSuccessful(val session: Session) : AuthenticationState()
        object TooManyAttempts : AuthenticationState()
    }

    /**
     * With no replay or buffer, emit suspends until the collector started by stateIn has taken the
     * action, and an action emitted while nothing collects is dropped.
     */
    private val actions = MutableSharedFlow<AuthenticationAction>()
    /**
     * transformLatest cancels the previous action's flow when a new action arrives, so a reset
     * requested during a Google sign-in stops that sign-in. The StateFlow starts at Offline and
     * skips a state equal to the current one, so Loading followed by Loading is seen once.
     */
    val state: Flow<AuthenticationState> =
        actions.transformLatest { action -> emitAll(authenticate(action)) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, AuthenticationState.Offline)

    /**
     * Starts as UpToDate, so the screen sees no required update before the first check completes.
     */
    private val updateState = MutableStateFlow<UpdateFlow.State>(UpdateFlow.State.UpToDate)
    /**
     * Kept so that onStop can cancel a check that is still running.
     */
    private var updateCheck: Job? = null

    /** The update gate, checked each time the screen comes to the front. */
    val updates: Flow<UpdateFlow.State> = updateState

    fun onStart() {
        // Each call replaces the stored job with a fresh check, and the result is written only if
        // the check finishes before it is cancelled.
        updateCheck = viewModelScope.launch { updateState.value = authenticationUseCase.checkForUpdate() }
    }

    fun onStop() {
        // Null-safe because onStop can come before any onStart, and cancelling a finished job has
        // no effect.
        updateCheck?.cancel()
    }

    /** The screen has acted on a required update; it is not acted on again until the next check. */
    fun acknowledgeUpdate() {
        // If the value is already UpToDate, the StateFlow emits nothing new.
        updateState.value = UpdateFlow.State.UpToDate
    }

    fun requestPasswordReset(email: String) {
        // Emitting inside a coroutine keeps the caller from waiting while emit suspends for the
        // pipeline.
        viewModelScope.launch(Dispatchers.IO) {
            actions.emit(AuthenticationAction.ResetPassword(email))
        }
    }

    fun signInByEmail(activity: Activity, email: String, password: String) {
        viewModelScope.launch(Dispatchers.IO) {
            actions.emit(
              AuthenticationAction.AuthenticationByEmail(
                activity,
                email,
                password
              )
            )
        }
    }

    fun signInByFacebook(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            actions.emit(
              AuthenticationAction.AuthenticationByFacebook(
                activity
              )
            )
        }
    }

    fun signInByGoogle(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            actions.emit(
              AuthenticationAction.AuthenticationByGoogle(
                activity
              )
            )
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        authenticationUseCase.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each branch returns a cold flow, so nothing runs until transformLatest collects it.
     */
    private fun authenticate(action: AuthenticationAction): Flow<AuthenticationState> =
        when (action) {
            is AuthenticationAction.AuthenticationByEmail -> authenticateByEmail(
              action.activity,
              action
            )
            is AuthenticationAction.AuthenticationByFacebook -> authenticateByFacebook(action.activity)
            is AuthenticationAction.AuthenticationByGoogle -> authenticateByGoogle(action.activity)
            is AuthenticationAction.ResetPassword -> resetPassword(action.email)
        }

    /**
     * flowOn moves only the use-case flow to IO, while the prepended progress value and the
     * mapping run in the collector's context. The leading progress maps to Loading, so the screen
     * shows loading before the first upstream value arrives.
     */
    private fun authenticateByEmail(
      activity: Activity,
      action: AuthenticationAction.AuthenticationByEmail
    ): Flow<AuthenticationState> =
        authenticationUseCase.signInWithEmail(activity, action.email, action.password)
            .flowOn(Dispatchers.IO)
            .onStart { emit(Resource.createProgress<Any>()) }
            .map { it.toSignInState() }

    /**
     * Unlike email sign-in and reset, no progress value is prepended here, so Loading appears only
     * if the use case emits Progress itself.
     */
    private fun authenticateByFacebook(activity: Activity): Flow<AuthenticationState> =
        authenticationUseCase.signInWithFacebook(activity)
            .flowOn(Dispatchers.IO)
            .map { it.toSignInState() }

    private fun authenticateByGoogle(activity: Activity): Flow<AuthenticationState> =
        authenticationUseCase.signInWithGoogle(activity)
            .flowOn(Dispatchers.IO)
            .map { it.toSignInState() }

    /**
     * Branches are tested from the top and the first matching type wins, so a listed exception
     * that is also a BackendException never reaches the code check. For example, a plain
     * BackendException with code 429 becomes TooManyAttempts, and one with code 500 becomes
     * Unknown.
     */
    private fun Throwable.toFailureState(): AuthenticationState =
        when (this) {
            is NetworkException -> AuthenticationState.NetworkError
            is ApiException2 -> AuthenticationState.Timeout
            is ConflictException -> AuthenticationState.Conflict
            is ForbiddenException -> AuthenticationState.Forbidden
            is BlackListedException -> AuthenticationState.BlackListedFailed(until)
            is UnauthorizedException -> AuthenticationState.Unauthorized
            is ServerException -> AuthenticationState.Server
            is BackendException -> code.let {
                // HTTP 429: too many requests
                if (it == 429) {
                    AuthenticationState.TooManyAttempts
                } else {
                    AuthenticationState.Unknown
                }
            }
            else -> AuthenticationState.Unknown
        }

    private fun Session.toSuccessState(): AuthenticationState =
        AuthenticationState.SignInSuccessful(this)

    /**
     * Follows the same shape as email sign-in: Loading comes first, then Succeeded or Failed.
     */
    private fun resetPassword(email: String): Flow<AuthenticationState> =
        authenticationUseCase.resetPassword(email)
            .flowOn(Dispatchers.IO)
            .onStart { emit(Resource.createProgress<Any>()) }
            .map { it.toResetPasswordState() }

    /**
     * Drops the failure cause, so every reset failure is reported as Failed without the detailed
     * states that sign-in gets.
     */
    private fun Resource<*>.toResetPasswordState(): AuthenticationState =
        when (this) {
            is Resource.Failure<*> -> AuthenticationState.Failed
            is Resource.Success<*> -> AuthenticationState.Succeeded
            is Resource.Progress<*> -> AuthenticationState.Loading
        }

    /**
     * The cast assumes a successful sign-in carries a Session as its data.
     */
    private fun Resource<*>.toSignInState(): AuthenticationState =
        when (this) {
            is Resource.Failure<*> -> throwable.toFailureState()
            is Resource.Success<*> -> (data as Session).toSuccessState()
            is Resource.Progress<*> -> AuthenticationState.Loading
        }
}
