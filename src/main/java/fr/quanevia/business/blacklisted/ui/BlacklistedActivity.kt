/*
 * Shows the screen for a blocked user. On creation it inflates the layout and binds the text view.
 * If a positive end timestamp is stored in preferences, it replaces the text with a message giving
 * that date. A contact button opens a chooser for an email with the support address and a subject
 * holding the current user's name. The companion start method launches the screen in a fresh task.
 */
package fr.quanevia.business.blacklisted.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.DateUtils

class BlacklistedActivity : BaseActivity() {

    @BindView(R.id.view) lateinit var view: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blacklisted)
        ButterKnife.bind(this)
        updateUntil()
    }

    private fun updateUntil() {
        // A null or zero value skips both checks below, so the layout's default text stays. For
        // example, 0 means no end date is shown.
        val until = AppPreferences.getRxSharedPreferences().getLong("wm_blacklisted_until").get()
        if (until != null) {
            if (until > 0) {
                view.text = getString(R.string.blacklisted_message_until, DateUtils.formatDate(this, until))
            }
        }
    }

    @OnClick(R.id.onContact) fun onContact() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.blacklisted_email)))
        // This requires a current user record, because `!!` throws if getMe returns null.
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.blacklisted_subject, DaoUser.getMe()!!.userName))
        startActivity(Intent.createChooser(intent, ""))
    }

    companion object {

        fun start(activity: Activity) {
            val intent = Intent(activity, BlacklistedActivity::class.java)
            // Using NEW_TASK together with CLEAR_TASK removes the task's earlier activities, so
            // Back cannot return to them.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        }
    }
}
