/*
 * Collects an email and password for account creation, or hands off to the inherited Facebook
 * flow, checks both fields locally and queues a background sign-up job with the first name and
 * username from the intent. Results come back as EventBus events. Error events restore the button
 * and show a toast. A ConnectedEvent uploads the relatives passed in the intent, one request at a
 * time, and then finalizes by queuing a foreground job, tracking the sign-up method and opening
 * the welcome screen. EventBus registration spans onCreate to onDestroy, and onDestroy also
 * cancels any relative request still running.
 */
package fr.quanevia.business.onboarding.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountErrorTracker
import fr.quanevia.analytics.trackers.CreateAccountTracker
import fr.quanevia.analytics.trackers.StartEnteringEmailOnCreateAccountTracker
import fr.quanevia.analytics.trackers.StartEnteringPasswordOnCreateAccountTracker
import fr.quanevia.analytics.trackers.TapCreateAccountByEmailTracker
import fr.quanevia.analytics.trackers.TapCreateAccountByFacebookTracker
import fr.quanevia.business.auth.events.ConnectedEvent
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.business.auth.events.EmailNotAvailableEvent
import fr.quanevia.business.auth.events.NotConnectedEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.business.auth.events.UsernameNotAvailableEvent
import fr.quanevia.business.auth.jobs.SignUpAndPopulateOnboardingInformationJob
import fr.quanevia.business.auth.ui.FacebookSignInUpActivity
import fr.quanevia.business.rgpd.WelcomeActivity
import fr.quanevia.business.webview.ui.WebviewActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.isValidEmail
import fr.quanevia.extensions.views.isValidPassword
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppForegroundJob
import fr.quanevia.models.Relative
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.ToastUtils
import fr.quanevia.ws.backend.services.relatives.AddRelativesRequest

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.parceler.Parcels

class OnboardingSignUpActivity : FacebookSignInUpActivity() {
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_sign_up)
        ButterKnife.bind(this)
        // The keyboard's Go action on the password field runs the same path as tapping the email
        // button, including its tap tracker.
        password.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, i: Int, keyEvent: KeyEvent?): Boolean {
                return if (i == EditorInfo.IME_ACTION_GO) {
                    email()
                    true
                } else {
                    false
                }
            }
        })
        // Registration lasts until onDestroy, so events can arrive while the activity is stopped;
        // onConnectedEvent handles that case.
        EventBus.getDefault().register(this)
        loading.indeterminateDrawable.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN)

        email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The start-typing tracker fires at most once per activity instance because the flag
            // is never reset. Every edit calls emailValid(true), so the wrong-format message
            // disappears as soon as the user types again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!onEmailTextChangedAlreadyTracked) {
                    onEmailTextChangedAlreadyTracked = true
                    StartEnteringEmailOnCreateAccountTracker()
                }
                emailValid(true)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Same once-only tracking and error clearing as the email field, applied to the
            // password.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!onPasswordTextChangedAlreadyTracked) {
                    onPasswordTextChangedAlreadyTracked = true
                    StartEnteringPasswordOnCreateAccountTracker()
                }
                passwordValid(true)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // The string resource holds markup, so it is parsed with Html.fromHtml before being shown.
        cgu.text = Html.fromHtml(resources.getString(R.string.onboarding_v2_cgu))

        GeneralUtils.setupHideKeyBoard(this, overall)

        // The start method always puts this extra; each parcel is unwrapped with Parceler into the
        // queue that synchronizeRelatives drains.
        val serializedRelatives = intent.getParcelableArrayListExtra<Parcelable>("relatives")
        serializedRelatives.forEach {
            this.relatives.add(Parcels.unwrap(it))
        }
    }

    @BindView(R.id.loading)
    lateinit var loading: ProgressBar

    @BindView(R.id.overall)
    lateinit var overall: CoordinatorLayout

    @BindView(R.id.cgu)
    lateinit var cgu: TextView

    @BindView(R.id.byEmail)
    lateinit var byEmail: TextView

    @BindView(R.id.email_not_visible_mention)
    lateinit var emailNotVisibleMention: TextView

    @BindView(R.id.emailWrongFormat)
    lateinit var emailWrongFormat: TextView

    @BindView(R.id.email)
    lateinit var email: EditText

    @BindView(R.id.password_minimum_size_mention)
    lateinit var passwordMinimumSizeMention: TextView

    @BindView(R.id.password_wrong_format)
    lateinit var passwordWrongFormat: TextView

    @BindView(R.id.password)
    lateinit var password: EditText

    /**
     * Both flags limit the start-typing trackers to the first edit of each field.
     */
    var onEmailTextChangedAlreadyTracked = false

    var onPasswordTextChangedAlreadyTracked = false

    /**
     * Relatives still to upload; the list shrinks from the front as each request succeeds.
     */
    private var relatives: ArrayList<Relative> = arrayListOf()

    /**
     * Reflects the last sign-up button tapped and is read only by finalizeSignUp to label the
     * analytics event.
     */
    private var isFacebookSignUp: Boolean = false

    /**
     * Holds the current request so onDestroy can cancel it.
     */
    private var addRelativesRequest: AddRelativesRequest? = null

    /**
     * Set when ConnectedEvent arrives while stopped, so the upload and finalization run on the
     * next onResume instead.
     */
    private var pendingConnectedEvent = false

    override fun onResume() {
        super.onResume()
        if (pendingConnectedEvent) {
            pendingConnectedEvent = false
            synchronizeRelatives()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops an in-flight upload from calling back into a destroyed activity.
        addRelativesRequest?.cancel()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectedEvent(event: ConnectedEvent) {
        // The connected event can reach a stopped activity. In that case synchronization and
        // finalization wait until the activity resumes, so no welcome screen opens from the background.
        if (isStopped) {
            pendingConnectedEvent = true
            return
        }
        synchronizeRelatives()
    }

    // Sends the pending relatives one at a time, then completes the sign-up
    private fun synchronizeRelatives() {
        // With no relatives, or once all have been sent, the flow goes straight to finalization.
        if (relatives.isEmpty()) return finalizeSignUp()
        val relative = relatives[0]

        addRelativesRequest = AddRelativesRequest(relative)
        // On success the relative is saved locally, the stored user's relativesCount is
        // incremented, and the first element is dropped before recursing. For example, three
        // relatives produce three sequential requests, then finalizeSignUp.
        addRelativesRequest?.call(Consumer<Relative> {
            relative.save()
            // Both the current user and its relativesCount are asserted non-null at this point.
            val currentUser = DaoUser.getMe()!!
            currentUser.relativesCount = currentUser.relativesCount!! + 1
            DaoUser.updateCurrentUser(currentUser)
            relatives = ArrayList(relatives.drop(1))
            synchronizeRelatives()
        }, Consumer<Throwable> {
            finalizeSignUp()
        })
    }

    private fun finalizeSignUp() {
        // Queued in the background before leaving, so it runs independently of this activity.
        val onAppForegroundJob = OnAppForegroundJob()
        JobMgr.getMgr().addJobInBackground(onAppForegroundJob)

        if (isFacebookSignUp) {
            CreateAccountTracker("facebook")
        } else {
            CreateAccountTracker("email")
        }

        WelcomeActivity.start(this)
        // Finishing removes this screen, so back navigation from the welcome screen does not
        // return here.
        finish()
    }

    /**
     * Each error handler records an error tracker with its own label, restores the button through
     * loading(false) and shows a long toast. The generic and connection-error cases share the same
     * message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotConnectedEvent(event: NotConnectedEvent) {
        CreateAccountErrorTracker("not connected")
        loading(false)
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInGenericEvent(event: SignInGenericErrorEvent) {
        CreateAccountErrorTracker("generic error")
        loading(false)
        ToastUtils.longToast(this, R.string.generic_error_message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectionErrorEvent(event: ConnectionErrorEvent) {
        loading(false)
        CreateAccountErrorTracker("connection error")
        ToastUtils.longToast(this, R.string.generic_error_message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEmailNotAvailableEvent(event: EmailNotAvailableEvent) {
        loading(false)
        CreateAccountErrorTracker("email not available")
        ToastUtils.longToast(this, R.string.signup_email_unavailable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUsernameNotAvailableEvent(event: UsernameNotAvailableEvent) {
        CreateAccountErrorTracker("username not available")
        loading(false)
        ToastUtils.longToast(this, R.string.error_username_not_available)
    }

    @OnClick(R.id.facebook)
    fun facebook() {
        TapCreateAccountByFacebookTracker()
        // The flag is set before the flow starts, so finalizeSignUp tracks the account as a
        // Facebook one.
        isFacebookSignUp = true
        signInUpWithFacebook()
    }

    @OnClick(R.id.byEmail)
    fun email() {
        TapCreateAccountByEmailTracker()
        isFacebookSignUp = false
        // The job is queued only when both fields pass; loading(true) hides the button until an
        // error event brings it back.
        if (sanity()) {
            // On success the screen finishes instead of restoring the button.
            loading(true)
            JobMgr.getMgr().addJobInBackground(SignUpAndPopulateOnboardingInformationJob(
                email.text.toString(),
                password.text.toString(),
                intent.getStringExtra("firstname"),
                intent.getStringExtra("username")
            ))
        }
    }

    /**
     * Swaps the email button and the spinner. INVISIBLE rather than GONE keeps the layout from
     * shifting.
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
     * Each invalid field is flagged separately, so both errors can show at once, and then both
     * checks are run again for the result. For example, a valid email with a password that fails
     * isValidPassword shows only the password error and returns false.
     */
    private fun sanity(): Boolean {
        if (!email.text.toString().isValidEmail()) {
            emailValid(false)
        }

        if (!password.text.toString().isValidPassword()) {
            passwordValid(false)
        }

        return email.text.toString().isValidEmail() && password.text.toString().isValidPassword()
    }

    /**
     * Toggles between the helper mention and the format error; GONE removes the hidden one from
     * the layout.
     */
    private fun emailValid(isValid: Boolean) {
        if (isValid) {
            emailNotVisibleMention.visibility = View.VISIBLE
            emailWrongFormat.visibility = View.GONE
        } else {
            emailNotVisibleMention.visibility = View.GONE
            emailWrongFormat.visibility = View.VISIBLE
        }
    }

    /**
     * Same toggle for the password field, between the minimum-size mention and the format error.
     */
    private fun passwordValid(isValid: Boolean) {
        if (isValid) {
            passwordMinimumSizeMention.visibility = View.VISIBLE
            passwordWrongFormat.visibility = View.GONE
        } else {
            passwordMinimumSizeMention.visibility = View.GONE
            passwordWrongFormat.visibility = View.VISIBLE
        }
    }

    @OnClick(R.id.cgu)
    fun cgu() {
        // Opens the terms page in the in-app web view.
        WebviewActivity.start(this, "http://www.site.example/cgu")
    }

    companion object {
        /**
         * The caller passes relatives already wrapped as Parcelables; onCreate unwraps them.
         */
        fun start(context: BaseActivity, firstname: String, username: String, relatives: ArrayList<Parcelable>) {
            val intent = Intent(context, OnboardingSignUpActivity::class.java)
            // NEW_TASK is added to the start intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("firstname", firstname)
            intent.putExtra("username", username)
            intent.putExtra("relatives", relatives)
            context.startActivity(intent)
            // Replaces the default transition with a short fade between the calling activity and
            // this one.
            context.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
        }
    }
}
