package fr.quanevia.business.rgpd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.onboarding.ui.welcome.OnboardingCreatePostFragment
import fr.quanevia.business.onboarding.ui.welcome.OnboardingGdprFragment
import fr.quanevia.business.onboarding.ui.welcome.OnboardingSelectTopicsFragment
import fr.quanevia.business.onboarding.ui.welcome.OnboardingWelcomeFragment
import fr.quanevia.business.root.ui.RootActivity

/**
 * The older welcome after sign-up (and the consent asked again from RootActivity): welcome, then the consents, then
 * three topics or more, then a first post (or skip it); each step's fragment calls the next one here. At the end the
 * app opens on RootActivity.
 */
class WelcomeActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) show(OnboardingWelcomeFragment())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(fragmentContainer, fragment).commit()
    }

    fun onValidateWelcome() = show(OnboardingGdprFragment.newInstance())

    fun onValidateGdpr() = show(OnboardingSelectTopicsFragment.newInstance())

    fun onTopicsSelected() = show(OnboardingCreatePostFragment.newInstance())

    fun onPostCreated() = finishWelcome()

    fun onPostCreationSkip() = finishWelcome()

    private fun finishWelcome() {
        RootActivity.startOnTop(this)
        finish()
    }
}
