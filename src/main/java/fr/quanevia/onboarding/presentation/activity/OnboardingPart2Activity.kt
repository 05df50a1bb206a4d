/*
 * Runs the second onboarding stage. On first creation it shows topic recommendations if the view
 * model reports onboarding pending, otherwise it opens the main screen. Finishing topics swaps in
 * the groups screen, and finishing groups opens the main screen, each step creating a tracker
 * object. An email verification result is routed through the view model: verification still needed
 * relaunches it, pending onboarding shows topics, anything else opens the main screen, and a
 * non-OK result closes the activity.
 */
package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import fr.quanevia.analytics.trackers.CreateAccountChooseTopicsTracker
import fr.quanevia.analytics.trackers.CreateAccountEndTracker
import fr.quanevia.analytics.trackers.OnboardingFinishStepTracker
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.onboarding.presentation.fragment.OnboardingGroupsFragment
import fr.quanevia.topic.presentation.fragment.RecommendationTopicsFragment
import groups.LocalGroupsCallbacks
import listtools.CollectionUtils
import app.onboarding2.OnboardingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.AnimationResources
import app.resources.ColorResources
import app.resources.MainResourceIds
import app.resources.ViewIds
import app.view.applySystemBarColor
import app.view.isDarkTheme

class OnboardingPart2Activity : AppCompatActivity(),
    RecommendationTopicsFragment.Callbacks,
    LocalGroupsCallbacks {

    companion object {
        fun start(activity: Activity, intentFrom: Intent?) {
            val intent = Intent(activity, OnboardingPart2Activity::class.java)
            // Copies data, type, action and extras from the incoming intent so this screen
            // receives the same payload; with a null intentFrom the new intent carries none of
            // them.
            intent.setDataAndType(intentFrom?.data, intentFrom?.type)
            intent.action = intentFrom?.action
            if (intentFrom != null) {
                val extras = intentFrom.extras
                if (extras != null) {
                    intent.putExtras(extras)
                }
            }
            // Clearing the task and starting a new one leaves this activity alone in its task, so
            // back does not return to the caller.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    private val viewModel: OnboardingViewModel by viewModel()
    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the result API requires.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleEmailResult(it)
    }


    private fun handleEmailResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including a cancel, closes the activity.
        if (result.resultCode == Activity.RESULT_OK) {
            routeAfterEmailResult()
        } else {
            finish()
        }
    }

    private fun launchEmailVerification() {
        EmailVerificationActivity.start(this, resultLauncher)
    }


    private fun showFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            AnimationResources.resEnter,
            AnimationResources.resExit
        )
        // Replace removes whatever fragment is in the container, so only one onboarding step is
        // shown at a time.
        transaction.replace(ViewIds.fragmentContainer, fragment)
        transaction.commit()
    }

    private fun showGroupsFragment() {
        showFragment(OnboardingGroupsFragment.newInstance())
    }


    private fun routeAfterEmailResult() {
        when {
            // The verification check comes first, so a user still needing it is sent back to
            // verification before topics are considered.
            viewModel.isEmailVerificationNeeded -> launchEmailVerification()
            viewModel.isOnboardingPending() -> showFragment(RecommendationTopicsFragment.newInstance())
            else -> openMainActivity()
        }
    }


    private fun openMainActivity() {
        CreateAccountEndTracker()
        // Passes this activity's own intent on, carrying whatever start copied into it.
        MainActivity.start(this, intent)
    }


    override fun onLocalGroupsDone() {
        OnboardingFinishStepTracker("local groups", "multiple choice", CollectionUtils.emptyList(), "complete", "Rejoins ton groupe local")
        openMainActivity()
    }


    // ============================     TOPICS CALLBACKS     ============================ //


    override fun onFinished() {
        CreateAccountChooseTopicsTracker()
        showGroupsFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())
        setContentView(MainResourceIds.onboardingLayout)
        // Runs only on first creation; after recreation the fragment manager restores the current
        // step, and the main screen is not reopened.
        if (savedInstanceState == null && viewModel.isOnboardingPending()) {
            showFragment(RecommendationTopicsFragment.newInstance())
        } else if (savedInstanceState == null) {
            openMainActivity()
        }
    }
}
