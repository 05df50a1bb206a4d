/*
 * Drives a screen that changes the signed-in user's email and then confirms it with a code,
 * publishing progress as one state flow. changeEmail first compares the address with the session
 * email, then asks the auth flow whether the address exists, and only if it does not asks the
 * account manager to update it. verifyEmailCode then checks the code the user typed. Every step
 * writes into the same MutableStateFlow, so observers see only the newest state, and resetState
 * returns it to Idle. A resend of the verification email is requested on construction and again
 * after each update result.
 */
package app.email

import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthFlow
import app.session.UserSession
import fr.quanevia.analytics.trackers.ChangeEmailTracker
import fr.quanevia.analytics.trackers.VerifyEmailResendCodeTracker
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class EmailChangeViewModel(
    private val authenticationUseCase: AuthFlow,
    private val userUseCase: AccountManager,
    private val userSession: UserSession
) : ViewModel() {

    sealed class ChangeEmailState {
        object EmailAlreadyUsed : ChangeEmailState()
        object Idle : ChangeEmailState()
        object Loading : ChangeEmailState()
        object Error : ChangeEmailState()
        object Unchanged : ChangeEmailState()
        object CodeSent : ChangeEmailState()
        object CodeInvalid : ChangeEmailState()
        object CodeVerified : ChangeEmailState()
    }

    /**
     * Starts at Idle. state exposes it read-only as a Flow, so only this class moves it between
     * states.
     */
    private val mutableState = MutableStateFlow<ChangeEmailState>(ChangeEmailState.Idle)
    val state: Flow<ChangeEmailState> = mutableState

    /**
     * Read from the session on each access, so a null user yields an empty string. Submitting an
     * empty address then counts as unchanged.
     */
    val currentEmail: String
        get() = userSession.user?.email.orEmpty()

    init {
        checkAuthentication()
    }

    fun checkAuthentication() {
        authenticationUseCase.resendEmailVerification()
    }

    fun changeEmail(email: String) {
        if (email == currentEmail) {
            mutableState.value = ChangeEmailState.Unchanged
            return
        }
        mutableState.value = ChangeEmailState.Loading
        viewModelScope.launch {
            // Any non-Success emission from the existence check, such as a loading one, sets Idle.
            // A later Success emission then replaces it.
            authenticationUseCase.checkEmail(email).flowOn(Dispatchers.IO).collect { result ->
                when (result) {
                    is Resource.Success -> {
                        // Null data counts as not existing, so the update goes ahead.
                        if (result.data?.exists == true) {
                            mutableState.value = ChangeEmailState.EmailAlreadyUsed
                        } else {
                            userUseCase.updateEmail(email).flowOn(Dispatchers.IO)
                                .collect { emailResult ->
                                    ChangeEmailTracker()
                                    VerifyEmailResendCodeTracker()
                                    // Emissions other than Success or Failure leave the state at
                                    // Loading, but they still trigger the resend below.
                                    when (emailResult) {
                                        is Resource.Success -> mutableState.value =
                                            ChangeEmailState.CodeSent
                                        is Resource.Failure -> mutableState.value =
                                            ChangeEmailState.Error
                                        else -> {}
                                    }
                                    checkAuthentication()
                                }
                        }
                    }
                    else -> mutableState.value = ChangeEmailState.Idle
                }
            }
        }
    }

    fun verifyEmailCode(completeCode: String) {
        mutableState.value = ChangeEmailState.Loading
        viewModelScope.launch {
            authenticationUseCase.verifyCode(completeCode).collect { emailResult ->
                val newState = if (emailResult is Resource.Success && emailResult.data == true) {
                    ChangeEmailState.CodeVerified
                } else {
                    ChangeEmailState.CodeInvalid
                }
                mutableState.value = newState
            }
        }
    }

    fun resetState() {
        mutableState.value = ChangeEmailState.Idle
    }
}
