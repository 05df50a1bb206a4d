/*
 * Asks the user for a username, checks it with the backend, then moves on to sign-up or, for a
 * user who is already connected, queues a name update. A text watcher recolours the next button
 * whenever the typed text passes or fails isValidUsername. On tap, usernameNext swaps the button
 * for a spinner and sends a CheckUserNameRequest, and its success or error callback restores the
 * button. The intent extras written by the two companion starters decide which branch runs after a
 * positive check.
 */
package fr.quanevia.business.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountSetUsername
import fr.quanevia.extensions.views.isValidUsername
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.UpdateUserNameJob
import fr.quanevia.models.CheckUsername
import fr.quanevia.utils.ToastUtils
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import fr.quanevia.ws.backend.services.signon.CheckUserNameRequest
import io.reactivex.functions.Consumer

class OnboardingUserNameActivity : BaseActivity() {

    @BindView(R.id.username)
    lateinit var username: EditText
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar
    @BindView(R.id.next)
    lateinit var next: ImageView
    @BindView(R.id.nextBackground)
    lateinit var nextBackground: View

    /**
     * Read from the "firstname" extra in init(). It stays null when the screen comes from
     * startWhenAlreadyConnected, which writes no such extra.
     */
    var firstname: String? = null
        private set
    /**
     * Keeps the last request sent so that onDestroy can cancel it.
     */
    private var request: CheckUserNameRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_username)
        ButterKnife.bind(this)
        init()

        // Tints the spinner white with SRC_IN, so it shows in white over the button background.
        loading.indeterminateDrawable.setColorFilter(ContextCompat.getColor(applicationContext, R.color.white), PorterDuff.Mode.SRC_IN)

        username.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // This tests the raw text, while usernameNext trims the name before it tests it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isValidUsername()) {
                    nextBackground.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_red)
                } else {
                    nextBackground.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_grey)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    fun init() {
        firstname = intent.getStringExtra("firstname")
    }

    @OnClick(R.id.next)
    fun usernameNext() {
        val name = username.text.toString().trim()

        if (name.isValidUsername()) {
            // Hiding next keeps it from taking a second tap while this request is pending; both
            // callbacks show it again.
            loading.visibility = View.VISIBLE
            next.visibility = View.INVISIBLE

            request = CheckUserNameRequest(name)
            request?.call(Consumer<CheckUsername> { checkUsername ->
                val state = ApiSignOn.handleNameInformationResponse(this@OnboardingUserNameActivity
                        , name
                        , checkUsername.response)
                if (state) {
                    // The "already_connected" extra is set only by startWhenAlreadyConnected. So
                    // firstname!! in the other branch is reached only from start(), which always
                    // provides it.
                    if (intent.getBooleanExtra("already_connected", false)) {
                        JobMgr.getMgr().addJobInBackground(UpdateUserNameJob(name))
                        jumpOnIsConnected()
                    } else {
                        CreateAccountSetUsername()
                        OnboardingSignUpActivity.start(this@OnboardingUserNameActivity
                                , firstname!!
                                , name
                                , intent.getParcelableArrayListExtra<Parcelable>("relatives"))
                    }
                }

                loading.visibility = View.INVISIBLE
                next.visibility = View.VISIBLE
            }, Consumer<Throwable> {
                // On failure the button comes back and a long no-connection toast is shown.
                loading.visibility = View.INVISIBLE
                next.visibility = View.VISIBLE
                ToastUtils.longToast(this@OnboardingUserNameActivity, R.string.no_connection_error)
            })
        }
    }

    /**
     * Any request left from the last tap is cancelled before the activity is torn down.
     */
    override fun onDestroy() {
        if (request != null)
            request!!.cancel()
        super.onDestroy()
    }

    companion object {

        /**
         * Sets no "already_connected" extra, so a positive check leads on to
         * OnboardingSignUpActivity with firstname and relatives. The fade transition is requested
         * before startActivity.
         */
        fun start(activity: Activity, firstname: String, relatives: ArrayList<Parcelable>) {
            val intent = Intent(activity, OnboardingUserNameActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("firstname", firstname)
            intent.putExtra("relatives", relatives)
            activity.overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
            activity.startActivity(intent)
        }

        /**
         * Sets no firstname or relatives extras, so a positive check only queues UpdateUserNameJob
         * and calls jumpOnIsConnected().
         */
        fun startWhenAlreadyConnected(activity: Activity) {
            val intent = Intent(activity, OnboardingUserNameActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("already_connected", true)
            activity.overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
            activity.startActivity(intent)
        }
    }
}
