package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.email.MaternityStatus
import app.resources.ColorResources
import app.resources.MainResourceIds
import app.resources.ViewIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.onboarding.presentation.fragment.OnboardingWhatMomFragment

/**
 * The first half of the onboarding used when the remote config sends no onboarding steps
 * (SplashActivity, FeatureFlags.isOnboardingV2Enabled): the user says whether she is pregnant,
 * trying or a mom (or goes to sign in from there), creates her account, and
 * OnboardingPart2Activity carries on with topics and local groups.
 * Written from its callers: SplashActivity's `start(this, intent)`, OnboardingWhatMomFragment's
 * OnboardingWhatMomListener, OnboardingSignUpActivity.start and OnboardingPart2Activity.start.
 */
class OnboardingPart1Activity : AppCompatActivity(), OnboardingWhatMomFragment.OnboardingWhatMomListener {

    companion object {
        fun start(activity: Activity, intentFrom: Intent?) {
            val intent = Intent(activity, OnboardingPart1Activity::class.java)
            // The incoming intent's data and extras travel on, to reach MainActivity at the end.
            intent.setDataAndType(intentFrom?.data, intentFrom?.type)
            intent.action = intentFrom?.action
            intentFrom?.extras?.let(intent::putExtras)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    private val signUpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSignUpResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())
        setContentView(MainResourceIds.onboardingLayout)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(ViewIds.fragmentContainer, OnboardingWhatMomFragment.newInstance())
                .commit()
        }
    }

    override fun onMomTypeSelected(type: MaternityStatus) {
        OnboardingSignUpActivity.start(
            this,
            signUpLauncher,
            "",
            null,
            null,
            null,
            null,
            type == MaternityStatus.IS_TRYING,
            type,
            true
        )
    }

    private fun onSignUpResult(result: ActivityResult) {
        // Back from sign-up without an account keeps the choice screen on show.
        if (result.resultCode == Activity.RESULT_OK) {
            OnboardingPart2Activity.start(this, intent)
        }
    }
}
