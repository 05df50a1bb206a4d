/*
 * Runs the sign-in screen, where a user signs in by email and password or through Facebook. Each
 * action queues a background job through JobMgr, and the results come back as EventBus events
 * delivered on the main thread. The handlers react by toggling the loader, showing toasts or
 * dialogs, or moving on to RootActivity. The instance fields are shared across calls:
 * isFacebookSignUp is set by the click handlers and read when the login is tracked, username is
 * filled in by the username dialog and sent with later sign-in jobs, and request is cancelled on
 * destroy. Event registration in onCreate is paired with unregistration in onDestroy.
 */
package fr.quanevia.business.onboarding.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.LogInTracker
import fr.quanevia.business.auth.events.ConnectedEvent
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.NotConnectedEvent
import fr.quanevia.business.auth.events.PasswordRecoveryErrorEvent
import fr.quanevia.business.auth.events.PasswordRecoverySentEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.business.auth.events.UsernameNotSetEvent
import fr.quanevia.business.auth.jobs.FacebookAccountDoesNotExistEvent
import fr.quanevia.business.auth.jobs.RecoverPasswordJob
import fr.quanevia.business.auth.jobs.SignInJob
import fr.quanevia.business.auth.ui.FacebookSignInUpActivity
import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.extensions.views.isValidPassword
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppForegroundJob
import fr.quanevia.models.CheckUsername
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import fr.quanevia.ws.backend.services.signon.CheckUserNameRequest

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OnboardingSignInActivity : FacebookSignInUpActivity() {

    @BindView(R.id.email)
    lateinit var email: EditText
    @BindView(R.id.emailWrongFormat)
    lateinit var emailWrongFormat: TextView
    @BindView(R.id.password)
    lateinit var password: EditText
    @BindView(R.id.byEmail)
    lateinit var byEmail: TextView
    @BindView(R.id.overall)
    lateinit var overall: CoordinatorLayout
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar

    /**
     * Stays null until the user submits a name in the username dialog; after that, every SignInJob
     * queued by email() carries it.
     */
    var username: String? = null
    /**
     * Set by facebook() or email() just before a sign-in starts, and read by trackLogin to label
     * the login method.
     */
    private var isFacebookSignUp = false
    /**
     * Holds the most recent username check; each submit of the username dialog replaces it.
     */
    var request: CheckUserNameRequest? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_sign_in)
        ButterKnife.bind(this)

        // The keyboard action on the password field takes the same path as the email sign-in
        // button and consumes the event.
        password.setOnEditorActionListener { _, id, _ ->
            // action id 2 is the keyboard's "go" action
            if (id == 2) {
                email()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // Subscriptions stay active until onDestroy, so events can reach the activity while it is
        // stopped; onConnectedEvent handles that case.
        EventBus.getDefault().register(this)

        // Tints the spinner white, keeping whatever shape the theme's indeterminate drawable has.
        loading.indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

        GeneralUtils.setupHideKeyBoard(this, overall)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The safe call is needed because request stays null unless the username dialog was
        // submitted.
        request?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Set by onConnectedEvent while the activity is stopped, and consumed once by the next
     * onResume.
     */
    private var pendingConnectedEvent = false

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the replay, and the replayed event goes through the same
        // stopped check in onConnectedEvent.
        if (pendingConnectedEvent) {
            pendingConnectedEvent = false
            onConnectedEvent(ConnectedEvent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectedEvent(event: ConnectedEvent) {
        // A stopped activity defers the connected event until it resumes, so no job is queued,
        // nothing is tracked and no navigation happens from the background.
        if (isStopped) {
            pendingConnectedEvent = true
            return
        }
        // Queues the foreground job, records the login, then opens RootActivity; finish() removes
        // this screen so back does not return to it.
        JobMgr.getMgr().addJobInBackground(OnAppForegroundJob())
        trackLogin()
        RootActivity.startOnTop(this)
        finish()
    }

    /**
     * Builds a tracker labelled "facebook" or "email" from whichever sign-in button was pressed
     * last.
     */
    private fun trackLogin() {
        if (isFacebookSignUp) {
            LogInTracker("facebook")
        } else {
            LogInTracker("email")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun facebookAccountDoesNotExist(event: FacebookAccountDoesNotExistEvent) {
        // check that the Facebook SDK is initialized
        if (FacebookSdk.isInitialized()) {
            // log out of Facebook
            LoginManager.getInstance().logOut()
        }
        // The dialog cannot be dismissed, so its only way out is the create-account action, which
        // opens the onboarding flow and closes this screen.
        val builder = MaterialDialog.Builder(this)
        builder.content(R.string.facebook_account_does_not_exist_dialog)
        builder.cancelable(false)
        builder.positiveText(R.string.create_account_cta)
        builder.onPositive { _: MaterialDialog?, _: DialogAction? ->
            OnboardingWhatMomActivity.startOnTop(this)
            finish()
        }
        builder.build().show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotConnectedEvent(
        @Suppress("UNUSED_PARAMETER") event: NotConnectedEvent
    ) {
        // Each failure handler hides the spinner so the sign-in button shows again for a retry;
        // generic and connection errors share one message.
        loading(false)
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInGenericEvent(
        @Suppress("UNUSED_PARAMETER") event: SignInGenericErrorEvent
    ) {
        loading(false)
        ToastUtils.longToast(this, R.string.generic_error_message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvalidCredentialsEvent(
        @Suppress("UNUSED_PARAMETER") event: InvalidCredentialsEvent
    ) {
        loading(false)
        ToastUtils.longToast(this, R.string.auth_wrong_password_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionErrorEvent(
        @Suppress("UNUSED_PARAMETER") event: ConnectionErrorEvent
    ) {
        loading(false)
        ToastUtils.longToast(this, R.string.generic_error_message)
    }

    @OnClick(R.id.facebook)
    fun facebook() {
        isFacebookSignUp = true
        signInUpWithFacebook()
    }

    @OnClick(R.id.email)
    fun email() {
        // Only the password is validated before the SignInJob is queued; username may still be
        // null at this point.
        isFacebookSignUp = false
        if (sanity()) {
            loading(true)
            JobMgr.getMgr().addJobInBackground(SignInJob(email.text.toString(), password.text.toString(), username))
        }
    }

    @OnClick(R.id.forgotten_password)
    fun forgottenPassword() {
        val builder = MaterialDialog.Builder(this)
        builder.title(R.string.onboarding_v2_reset_password_title)
        builder.inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        val hint = resources.getString(R.string.auth_email_or_username_hint)
        // The input is prefilled with the current email text, and whatever the user submits is
        // sent as is; the outcome arrives as PasswordRecoverySentEvent or
        // PasswordRecoveryErrorEvent.
        builder.input(hint, email.text, MaterialDialog.InputCallback { dialog, value ->
            JobMgr.getMgr().addJobInBackground(RecoverPasswordJob(value.toString()))
            dialog.dismiss()
        })
        builder.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordRecoverySent(
        @Suppress("UNUSED_PARAMETER") event: PasswordRecoverySentEvent
    ) {
        ToastUtils.longToast(this, R.string.signin_password_recovered)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordRecoveryError(
        @Suppress("UNUSED_PARAMETER") event: PasswordRecoveryErrorEvent
    ) {
        ToastUtils.longToast(this, R.string.signin_username_email_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsernameNotSetEvent(
        @Suppress("UNUSED_PARAMETER") event: UsernameNotSetEvent
    ) {
        // The username prompt replaces the loading state, and its result decides whether sign-in
        // is retried.
        hideLoader()
        val builder = MaterialDialog.Builder(this)
        builder.title(R.string.onboarding_signin_ask_username_title)
        builder.content(R.string.onboarding_signin_ask_username_content)
        // The input type is plain text here, which differs from the email input type used in the
        // password dialog.
        builder.inputType(InputType.TYPE_CLASS_TEXT)
        builder.input(getResources().getString(R.string.onboarding_signin_ask_username_hint), null, object : MaterialDialog.InputCallback {
            override fun onInput(dialog: MaterialDialog, input: CharSequence) {
                username = input.toString()
                loading(true)
                // A new request is made on every submit, overwriting the previous reference that
                // onDestroy would cancel.
                request = CheckUserNameRequest(input.toString())
                request?.call({ response: CheckUsername ->
                    val error = ApiSignOn.handleNameInformationResponse(this@OnboardingSignInActivity, input.toString(), response.response)
                    if (error) {
                        dialog.dismiss()
                        email()
                    } else {
                        onUsernameNotSetEvent(UsernameNotSetEvent())
                    }
                    loading(false)
                }, { e: Throwable? ->
                    loading(false)
                    onUsernameNotSetEvent(UsernameNotSetEvent())
                    ToastUtils.longToast(this@OnboardingSignInActivity, R.string.no_connection_error)
                })
            }
        })
        builder.show()
    }

    /**
     * Swaps the sign-in label for the spinner. INVISIBLE keeps both views' space in the layout, so
     * the button does not change size.
     */
    fun loading(isLoading: Boolean) {
        if (isLoading) {
            byEmail.visibility = View.INVISIBLE
            loading.visibility = View.VISIBLE
        } else {
            byEmail.visibility = View.VISIBLE
            loading.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows the wrong-password toast when the password fails isValidPassword, then returns the
     * result of the same check run again. For example, a failing password gives one toast and
     * false.
     */
    private fun sanity(): Boolean {
        if (!password.text.toString().isValidPassword())
            ToastUtils.longToast(this, R.string.auth_wrong_password_error
            )
        return password.text.toString().isValidPassword()
    }

    companion object {
        /**
         * Adds FLAG_ACTIVITY_NEW_TASK and applies the short fade pair on the calling activity
         * right after starting this screen.
         */
        fun start(context: BaseActivity) {
            val intent = Intent(context, OnboardingSignInActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
        }
    }

}
