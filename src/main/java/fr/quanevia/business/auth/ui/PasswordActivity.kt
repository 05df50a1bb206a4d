/*
 * Password step of authentication, opened with the email, an optional first name and whether the
 * account exists. Account existence decides the path: the next button queues SignInJob for an
 * existing account and SignUpJob otherwise. Forgot-password queues RecoverPasswordJob. The outcome
 * comes back as EventBus events, handled on the main thread, that restore the button, show an
 * error or toast, or finish the screen once connected. The activity registers on the bus at the
 * end of onCreate and unregisters in onDestroy.
 */
package fr.quanevia.business.auth.ui

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.auth.events.ConnectedEvent
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.business.auth.events.InvalidCredentialsEvent
import fr.quanevia.business.auth.events.PasswordRecoveryErrorEvent
import fr.quanevia.business.auth.events.PasswordRecoverySentEvent
import fr.quanevia.business.auth.events.SignInGenericErrorEvent
import fr.quanevia.business.auth.jobs.RecoverPasswordJob
import fr.quanevia.business.auth.jobs.SignInJob
import fr.quanevia.business.auth.jobs.SignUpJob
import fr.quanevia.business.webview.ui.WebviewActivity
import fr.quanevia.extensions.views.isValidPassword
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.OnAppForegroundJob
import fr.quanevia.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PasswordActivity : BaseActivity() {

    //Attributes
    private var email: String? = null
    /**
     * When set, the title greets the user by name and the subtitle is hidden.
     */
    private var firstname: String? = null
    /**
     * When true, the screen signs in; when false, it signs up.
     */
    private var exists: Boolean? = null

    //View
    @BindView(R.id.subtitle) lateinit var subtitle: TextView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.password) lateinit var password: EditText
    @BindView(R.id.change) lateinit var change: TextView
    @BindView(R.id.cgu) lateinit var cgu: TextView
    @BindView(R.id.error) lateinit var error: TextView
    @BindView(R.id.next) lateinit var next: ImageView
    @BindView(R.id.loading) lateinit var loading: ProgressBar
    @BindView(R.id.nextBackground) lateinit var nextBackground: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        // Binding must happen before any view field is read, or the lateinit properties throw.
        ButterKnife.bind(this)

        // init fills the fields that the title and link choices just below depend on.
        init()
        if(firstname != null) {
            title.text = resources.getString(R.string.auth_password_welcome_back, firstname)
            subtitle.visibility = View.GONE
        }
        else title.text = resources.getString(R.string.auth_password_welcome)
        // An existing account sees the change link; a new one sees the terms link instead.
        if(exists != null && exists!!) change.visibility = View.VISIBLE
        else {
            cgu.visibility = View.VISIBLE
        }

        // Tints the progress spinner white.
        loading.indeterminateDrawable.setColorFilter(ContextCompat.getColor(applicationContext, R.color.white), PorterDuff.Mode.SRC_IN)

        password.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke clears the error and turns the button red for a valid password or
            // grey otherwise.
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                error.visibility = View.INVISIBLE
                if (sequence.toString().isValidPassword()) nextBackground.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_red)
                else nextBackground.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_grey)
            }
        })

        // Registration comes last, so handlers only run once the views are bound.
        EventBus.getDefault().register(this)
    }

    @OnClick(R.id.next) fun next() {
        // An invalid password makes the tap do nothing; the grey button is the only cue.
        if(password.text.toString().isValidPassword()) {
            error.visibility = View.INVISIBLE
            // Swapping the button for the spinner blocks a second submit until a result event
            // restores it.
            next.visibility = View.INVISIBLE
            loading.visibility = View.VISIBLE
            // SignInJob gets null as its third argument; email must have been passed as an extra.
            if(exists != null && exists!!) JobMgr.getMgr().addJobInBackground(SignInJob(email!!, password.text.toString(), null))
            else JobMgr.getMgr().addJobInBackground(SignUpJob(email!!, password.text.toString()))
        }
    }

    @OnClick(R.id.forgot) fun forgot() {
        next.visibility = View.INVISIBLE
        loading.visibility = View.VISIBLE
        // This runs without checking the password field and relies on the email extra being
        // present.
        JobMgr.getMgr().addJobInBackground(RecoverPasswordJob(email!!))
    }

    @OnClick(R.id.cgu) fun cgu() {
        WebviewActivity.start(this, "http://www.sampleapp.example/cgu")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordRecoverySent(e : PasswordRecoverySentEvent) {
        // Restores the button so the user can try again.
        next.visibility = View.VISIBLE
        loading.visibility = View.INVISIBLE
        ToastUtils.longToast(this, R.string.signin_password_recovered)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPasswordRecoveryError(e : PasswordRecoveryErrorEvent) {
        next.visibility = View.VISIBLE
        error.visibility = View.INVISIBLE
        loading.visibility = View.INVISIBLE
        ToastUtils.longToast(this, R.string.signin_error_msg_password)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun invalidCredentials(e: InvalidCredentialsEvent) {
        error.visibility = View.VISIBLE
        next.visibility = View.VISIBLE
        loading.visibility = View.INVISIBLE
        // Shows the error inline under the field rather than as a toast.
        error.text = resources.getString(R.string.auth_wrong_password_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun genericError(e: SignInGenericErrorEvent) {
        loading.visibility = View.INVISIBLE
        next.visibility = View.VISIBLE
        error.visibility = View.INVISIBLE
        // Both generic handlers share a name; EventBus picks one by the event's parameter type.
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun genericError(e: ConnectionErrorEvent) {
        loading.visibility = View.INVISIBLE
        next.visibility = View.VISIBLE
        error.visibility = View.INVISIBLE
        ToastUtils.longToast(this, R.string.no_connection_error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connected(e: ConnectedEvent) {
        // Queues the foreground job before leaving, then jumps to the signed-in flow and closes
        // this screen.
        JobMgr.getMgr().addJobInBackground(OnAppForegroundJob())
        error.visibility = View.INVISIBLE
        next.visibility = View.INVISIBLE
        error.visibility = View.INVISIBLE
        jumpOnIsConnected()
        finish()
    }

    override fun onDestroy() {
        // Unregistering here keeps the bus from calling handlers on a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    ///Toolbox
    fun init() {
        email = intent.getStringExtra("email")
        firstname = intent.getStringExtra("firstname")
        // A missing extra yields false, so exists is never null after init and the screen defaults
        // to sign-up.
        exists = intent.getBooleanExtra("exists", false)
    }

    companion object
}
