/*
 * Collects consent during onboarding through two required checkboxes (check and healthCheck) and
 * one optional newsletter checkbox. Change listeners on the two required boxes restyle the
 * validate button, and tapping their text labels can tick a box but never untick it. validate()
 * refuses with a snackbar until both required boxes are ticked. Once they are, it queues an
 * OptInJob for each accepted consent, clears the RGPD-required preference and hands control to the
 * WelcomeActivity host. The other click handlers open web pages or an email chooser and change no
 * state.
 */
package fr.quanevia.business.onboarding.ui.welcome

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.snackbar.Snackbar

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountValidateGdprTracker
import fr.quanevia.analytics.trackers.CreateAccountValidateMaternityDataUsageTracker
import fr.quanevia.business.rgpd.WelcomeActivity
import fr.quanevia.business.webview.ui.WebviewActivity
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.business.rgpd.OptInJob

class OnboardingGdprFragment: AbstractFragment<BaseActivity>(){

    companion object {
        fun newInstance(): OnboardingGdprFragment  {
            return OnboardingGdprFragment()
        }
    }

    @BindView(R.id.main)
    lateinit var main: CoordinatorLayout
    @BindView(R.id.check)
    lateinit var check: CheckBox
    @BindView(R.id.healthCheck)
    lateinit var healthCheck: CheckBox
    @BindView(R.id.newsletterCheck)
    lateinit var newsletterCheck: CheckBox
    @BindView(R.id.validate)
    lateinit var validate: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = inflater.inflate(R.layout.fragment_gdpr, container, false)
        // This binds the @OnClick methods as well as the fields, so the listeners are attached
        // only after this call.
        ButterKnife.bind(this, result)
        check.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateButtonValidateState()
            }
        })
        healthCheck.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                updateButtonValidateState()
            }
        })
        return result
    }

    /**
     * Purely visual. With check ticked and healthCheck unticked the button looks disabled but
     * stays clickable, so validate() repeats the test. The newsletter box has no listener and
     * plays no part here.
     */
    fun updateButtonValidateState() {
        if (healthCheck.isChecked && check.isChecked) {
            validate.setBackgroundResource(R.drawable.cta_button)
        } else {
            validate.setBackgroundResource(R.drawable.cta_button_disabled)
        }
    }

    @OnClick(R.id.accept)
    fun accept() {
        // Setting isChecked fires the change listener only when the state actually changes, which
        // then restyles the button.
        check.isChecked = true
    }

    @OnClick(R.id.healthCheckTextClicked)
    fun healthCheckTextClicked() {
        healthCheck.isChecked = true
    }

    @OnClick(R.id.acceptNewsletter)
    fun acceptNewsletter() {
        // Ticking the newsletter box leaves the validate button's look unchanged.
        newsletterCheck.isChecked = true
    }

    @OnClick(R.id.privacy)
    fun privacy() {
        WebviewActivity.startWithTransition(requireActivity(), "http://www.app-site.example/privacy")
    }

    @OnClick(R.id.cgu)
    fun cgu() {
        WebviewActivity.startWithTransition(requireActivity(), "http://www.app-site.example/cgu")
    }

    @OnClick(R.id.contact)
    fun contact() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "plain/text"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.feedback_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.global_cgu_mail_title))
        // The chooser is given an empty title.
        startActivity(Intent.createChooser(intent, ""))
    }

    @OnClick(R.id.validate)
    fun validate() {
        // This is the real gate, since the disabled background does not block clicks.
        if (!check.isChecked || !healthCheck.isChecked) {
            missingAcceptation()
            return
        }
        if (newsletterCheck.isChecked) {
            // The newsletter opt-in is queued only when its box is ticked; an unticked box queues
            // nothing.
            JobMgr.getMgr().addJobInBackground(OptInJob("newsletter_v1.0"))
        }
        // The preference is cleared as soon as the jobs are queued, before any of them has run; a
        // later job failure does not reset it here.
        AppPreferences.setRgpdRequired(false)
        JobMgr.getMgr().addJobInBackground(OptInJob("general_cgu_v1.0"))
        CreateAccountValidateGdprTracker()
        JobMgr.getMgr().addJobInBackground(OptInJob("general_maternity_data_usage_v1.0"))
        CreateAccountValidateMaternityDataUsageTracker()
        (requireActivity() as WelcomeActivity).onValidateGdpr()
    }

    private fun missingAcceptation() {
        // Anchored to the fragment's CoordinatorLayout, so the snackbar appears within this
        // layout.
        val snackbar = Snackbar.make(main, R.string.global_cgu_missing_acceptation, Snackbar.LENGTH_LONG)
        snackbar.show()
    }
}
