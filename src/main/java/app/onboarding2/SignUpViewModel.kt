/*
 * Runs a sign-up screen: it checks whether an email is free, then creates an account by email and
 * password, Facebook or Google through AuthFlow. Each sign-up call launches a coroutine on
 * Dispatchers.IO, collects the returned flow and passes every item to handleResource, which turns
 * it into a SignUpState for the UI. The email saved by checkEmailExists is the one submitSignUp
 * later sends, so the email check must come before signUpWithPassword. Profile fields such as
 * first name and relative come from SignUpParameters, not from the form.
 */
package app.onboarding2

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthFlow
import app.email.MaternityStatus
import crashreporting.CrashReporter
import fr.quanevia.analytics.trackers.CreateAccountErrorTracker
import fr.quanevia.analytics.trackers.CreateAccountSetEmailTracker
import fr.quanevia.analytics.trackers.CreateAccountSetPasswordTracker
import fr.quanevia.analytics.trackers.TapCreateAccountByFacebookTracker
import fr.quanevia.analytics.trackers.TapCreateAccountByGoogleTracker
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Session
import fr.quanevia.onboarding.presentation.model.SignUpParameters
import fr.quanevia.ws.backend.exceptions.BadRequestException
import fr.quanevia.ws.backend.exceptions.BlackListedException
import fr.quanevia.ws.backend.exceptions.ConflictException
import fr.quanevia.ws.backend.exceptions.EmailNotAvailableErrorException
import fr.quanevia.ws.backend.exceptions.ExistingEmailException
import fr.quanevia.ws.backend.exceptions.ApiException2
import fr.quanevia.ws.backend.exceptions.ForbiddenException
import fr.quanevia.ws.backend.exceptions.ServerException
import fr.quanevia.ws.backend.exceptions.UnauthorizedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val authenticationUseCase: AuthFlow,
    private val parameters: SignUpParameters,
) : ViewModel() {

    /**
     * States shown to the UI: Loading comes from a Progress item, SignUpSuccessful carries the
     * Session from a Success item, and BlackListedException carries the exception's until value.
     */
    sealed class SignUpState {
        object Idle : SignUpState()
        object Loading : SignUpState()
        object EmailAvailable : SignUpState()
        object EmailAlreadyExists : SignUpState()
        object EmailNotAvailable : SignUpState()
        object EmailCheckFailed : SignUpState()
        data class SignUpSuccessful(val session: Session) : SignUpState()
        object ConnectionError : SignUpState()
        object Forbidden : SignUpState()
        object ServerError : SignUpState()
        object GenericError : SignUpState()
        object Conflict : SignUpState()
        object Unknown : SignUpState()
        object BadRequest : SignUpState()
        object Unauthorized : SignUpState()
        data class BlackListedException(val until: Long) : SignUpState()
    }

    /**
     * Form input is changed in place through formState.value; the flow's value is never
     * reassigned, so collectors of formState get no updates and it acts only as a holder.
     */
    private data class State(
        var email: String = "",
        var password: String = "",
        var emailError: Int = 0,
        val passwordError: Int = 0,
    )

    private val formState = MutableStateFlow(State())
    /**
     * Starts at Idle and is exposed read-only through uiStateFlow; only this class writes to it.
     */
    private val uiState = MutableStateFlow<SignUpState>(SignUpState.Idle)
    val uiStateFlow: Flow<SignUpState> = uiState

    // Access signup parameters
    val firstName: String get() = parameters.firstname
    val maternityStatus: MaternityStatus? get() = parameters.maternityStatusOption

    val pregnancyDays: Int? get() = parameters.pregnancyDays

    val pregnancyWeek: Int? get() = parameters.pregnancyWeek

    /**
     * Returns a name only when relative is non-null and isChild() is true; a missing relative or a
     * non-child relative gives null.
     */
    val childFirstName: String? get() = if (parameters.relative?.isChild() == true) parameters.relative?.firstName else null

    private fun Throwable.mapToSignUpState(): SignUpState {
        // Every failure is logged before mapping, including expected ones such as
        // EmailNotAvailableErrorException.
        CrashReporter.recordException(this)
        // Branches are tried top to bottom. Only EmailNotAvailableErrorException, ApiException2 and
        // unmatched throwables are sent to CreateAccountErrorTracker.
        return when (this) {
            is EmailNotAvailableErrorException, is ExistingEmailException -> {
                CreateAccountErrorTracker("email not available")
                SignUpState.EmailNotAvailable
            }
            is ApiException2 -> {
                CreateAccountErrorTracker("connection error")
                SignUpState.ConnectionError
            }
            is ForbiddenException -> SignUpState.Forbidden
            is ServerException -> SignUpState.ServerError
            is ConflictException -> SignUpState.Conflict
            is UnauthorizedException -> SignUpState.Unauthorized
            is BadRequestException -> SignUpState.BadRequest
            is BlackListedException -> SignUpState.BlackListedException(this.until)
            else -> {
                CreateAccountErrorTracker("generic error")
                SignUpState.GenericError
            }
        }
    }

    /**
     * Success data is cast to Session, so this only suits flows whose Success holds a Session; any
     * other type throws ClassCastException.
     */
    private fun Resource<*>.mapToSignUpState() = when (this) {
        is Resource.Failure -> this.throwable.mapToSignUpState()
        is Resource.Progress -> SignUpState.Loading
        is Resource.Success -> SignUpState.SignUpSuccessful(this.data as Session)
    }

    /**
     * Counts failed email attempts; checkEmailExists reports the count to
     * CreateAccountSetEmailTracker and sets it back to 0 once an email is available.
     */
    fun incrementEmailError() {
        formState.value.emailError += 1
    }

    fun checkEmailExists(email: String) {
        // Saved before the check starts, so a later password sign-up uses this email even if the
        // check fails.
        formState.value.email = email
        viewModelScope.launch(Dispatchers.IO) {
            val emailCheck = authenticationUseCase.checkEmail(email)
            emailCheck.collect { result ->
                when (result) {
                    is Resource.Progress -> {
                    }

                    is Resource.Success -> {
                        // Null data counts as no account, which leads to EmailAvailable.
                        val accountExists = result.data?.exists ?: false
                        if (accountExists) {
                            uiState.value = SignUpState.EmailAlreadyExists
                        } else {
                            CreateAccountSetEmailTracker(formState.value.emailError)
                            formState.value.emailError = 0
                            uiState.value = SignUpState.EmailAvailable
                        }
                    }

                    is Resource.Failure -> {
                        // Failures skip mapToSignUpState, so email-check errors are neither sent
                        // to CrashReporter nor to CreateAccountErrorTracker.
                        uiState.value = SignUpState.EmailCheckFailed
                    }
                }
            }
        }
    }

    fun signUpWithPassword(activity: Activity, password: String) {
        formState.value.password = password
        // The password error count is reported once per submit, before the request starts.
        CreateAccountSetPasswordTracker(formState.value.passwordError)
        submitSignUp(activity)
    }

    /**
     * Sends the email saved by the latest checkEmailExists and the password saved by
     * signUpWithPassword, along with the profile fields from parameters.
     */
    private fun submitSignUp(activity: Activity) {
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.signUpWithEmail(
                activity = activity,
                email = formState.value.email,
                password = formState.value.password,
                firstName = parameters.firstname,
                tryingDate = parameters.tryingDate,
                isTrying = parameters.isTrying,
                relative = parameters.relative,
                isFirstPost = parameters.firstPost,
                newsletterAccepted = parameters.newsletterAccepted,
            ).flowOn(Dispatchers.IO).collect { resource ->
                handleResource(resource)
            }
        }
    }

    /**
     * The tap is tracked before the launch, so it is recorded even if sign-up then fails. Unlike
     * the email path, no email, password or isFirstPost is passed.
     */
    fun signUpWithFacebook(activity: Activity) {
        TapCreateAccountByFacebookTracker()
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.signUpWithFacebook(
                activity = activity,
                firstName = parameters.firstname,
                relative = parameters.relative,
                tryingDate = parameters.tryingDate,
                isTrying = parameters.isTrying,
                newsletterAccepted = parameters.newsletterAccepted,
            ).flowOn(Dispatchers.IO).collect { resource ->
                handleResource(resource)
            }
        }
    }

    fun signUpWithGoogle(activity: Activity) {
        // The tap is tracked before the launch, as on the Facebook path, and the same profile
        // fields are passed.
        TapCreateAccountByGoogleTracker()
        viewModelScope.launch(Dispatchers.IO) {
            authenticationUseCase.signUpWithGoogle(
                activity = activity,
                firstName = parameters.firstname,
                relative = parameters.relative,
                tryingDate = parameters.tryingDate,
                isTrying = parameters.isTrying,
                newsletterAccepted = parameters.newsletterAccepted,
            ).flowOn(Dispatchers.IO).collect { resource ->
                handleResource(resource)
            }
        }
    }

    /**
     * Each item replaces the previous state. For example, Progress then Success gives Loading,
     * then SignUpSuccessful.
     */
    private fun handleResource(resource: Resource<*>) {
        uiState.value = resource.mapToSignUpState()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the host's activity result unchanged to AuthFlow.
        authenticationUseCase.onActivityResult(requestCode, resultCode, data)
    }

    fun resetUiState() {
        // A StateFlow does not emit a value equal to its current one, so setting Idle here lets
        // the same outcome, such as a second EmailNotAvailable, be emitted again.
        uiState.value = SignUpState.Idle
    }
}
