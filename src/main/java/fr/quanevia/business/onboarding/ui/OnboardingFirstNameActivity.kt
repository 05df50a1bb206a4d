/*
 * Collects a first name on one onboarding screen and sends it one of two ways depending on how the
 * screen was launched. start wraps each Relative with Parceler and passes the list under
 * "relatives", while startWhenAlreadyConnected sets the "already_connected" flag instead. onCreate
 * binds the views and switches the next button's background between red and grey as the trimmed
 * text turns non-empty or blank. next ignores blank input. With the flag set it queues
 * UpdateFirstNameJob and calls jumpOnIsConnected; otherwise it records the
 * CreateAccountSetFirstname tracker and forwards the name and the relatives list to
 * OnboardingUserNameActivity.
 */
package fr.quanevia.business.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountSetFirstname
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.UpdateFirstNameJob
import fr.quanevia.models.Relative

import java.util.ArrayList

import org.parceler.Parcels

class OnboardingFirstNameActivity : BaseActivity() {

    @BindView(R.id.next_background)
    lateinit var nextBackground: View

    @BindView(R.id.firstname)
    lateinit var firstname: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_firstname)
        // Binding must follow setContentView so the lateinit views exist before the watcher below
        // uses them; reading them earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this)

        firstname.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val txt = s.toString()
                // Whitespace-only input such as "  " trims to empty and keeps the grey circle, the
                // same rule next applies.
                if (txt.trim().isNotEmpty()) {
                    nextBackground.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_red)
                } else {
                    nextBackground.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_grey)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    @OnClick(R.id.next)
    fun next() {
        // Blank or whitespace-only text makes the click do nothing.
        if (firstname.text.toString().trim().isNotEmpty()) {
            if (intent.getBooleanExtra("already_connected", false)) {
                JobMgr.getMgr().addJobInBackground(UpdateFirstNameJob(firstname.text.toString().trim()))
                jumpOnIsConnected()
            } else {
                CreateAccountSetFirstname()
                // The relatives are passed on still wrapped by Parcels.wrap, not unwrapped back to
                // Relative; when the extra is absent, getParcelableArrayListExtra yields null.
                OnboardingUserNameActivity.start(this, firstname.text.toString().trim(), intent.getParcelableArrayListExtra<Parcelable>("relatives"))
            }
        }
    }

    companion object {
        fun start(activity: Activity, relatives: ArrayList<Relative>) {
            val intent = Intent(activity, OnboardingFirstNameActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val relativesParcels = ArrayList<Parcelable>()
            for (relative in relatives) {
                relativesParcels.add(Parcels.wrap(relative))
            }
            intent.putParcelableArrayListExtra("relatives", relativesParcels)
            activity.startActivity(intent)
        }

        fun startWhenAlreadyConnected(activity: Activity) {
            val intent = Intent(activity, OnboardingFirstNameActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("already_connected", true)
            activity.overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
            activity.startActivity(intent)
        }
    }
}
