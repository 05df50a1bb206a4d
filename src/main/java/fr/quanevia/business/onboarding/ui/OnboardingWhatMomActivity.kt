/*
 * Shows the maternity-status choice and sends the user on from it. Each of the three images
 * records a status string, then opens the children step, the term step, or the first-name step
 * with an empty list of children.
 */
package fr.quanevia.business.onboarding.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountChooseMaternityStatus
import java.util.ArrayList

class OnboardingWhatMomActivity: BaseActivity() {
    @BindView(R.id.subtitle) lateinit var subtitle: TextView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.mom) lateinit var mom: ImageView
    @BindView(R.id.pregnant) lateinit var pregnant: ImageView
    @BindView(R.id.none) lateinit var none: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_what_mom)
        // The lateinit fields stay unset until this bind, so it must run before title and subtitle
        // are written.
        ButterKnife.bind(this)
        title.text = resources.getString(R.string.onboarding_v2_what_mom_title)
        subtitle.text = resources.getString(R.string.onboarding_v2_what_mom_subtitle)
    }

    @OnClick(R.id.mom) fun mom() {
        CreateAccountChooseMaternityStatus("mom")
        OnboardingV2ChildActivity.start(this)
    }

    @OnClick(R.id.pregnant) fun pregnant() {
        CreateAccountChooseMaternityStatus("pregnant")
        OnboardingTermActivity.start(this)
    }

    @OnClick(R.id.none) fun none() {
        CreateAccountChooseMaternityStatus("not mom yet")
        OnboardingFirstNameActivity.start(this, ArrayList())
    }

    companion object {
        /**
         * Starts this screen from another activity as a new task and replaces the default
         * transition with a medium fade in and out.
         */
        fun startOnTop(activity: Activity) {
            val intent = Intent(activity, OnboardingWhatMomActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.fade_in_medium, R.anim.fade_out_medium)
        }
    }
}
