/*
 * Hosts the weight tracker in a single fragment container and switches between the onboarding and
 * statistics screens as the StepViewModel state changes. onCreate inflates the host layout and
 * then starts observing state. The onboarding fragment reports completion through
 * OnboardingListener, which hands control back to the view model. Back presses let that fragment
 * rewind its own steps before the activity closes.
 */
package fr.quanevia.tools.weighttracker.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import databinding.FragmentHostBinding
import extensions.collectOn
import fr.quanevia.analytics.trackers.OpenPregnancyWeightTracker
import fr.quanevia.tools.weighttracker.presentation.fragment.WeightTrackerOnboardingFragment
import fr.quanevia.tools.weighttracker.presentation.fragment.WeightTrackerStatisticsFragment
import tracker.TrackerType
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import androidx.lifecycle.Lifecycle
import weighttracker.StepViewModel

class WeightTrackerActivity : AppCompatActivity(), WeightTrackerOnboardingFragment.OnboardingListener {
    private lateinit var binding: FragmentHostBinding
    private val viewModel: StepViewModel by viewModel()

    private fun observeState() {
        // Collection runs only while the activity is at least STARTED, so a step emitted in the
        // background is applied once the activity returns to the foreground.
        viewModel.state.collectOn(this, Lifecycle.State.STARTED) {
            when (it.step) {
                StepViewModel.OnboardingStep.LOADING -> Unit
                StepViewModel.OnboardingStep.ONBOARDING -> {
                    val currentFragment = supportFragmentManager.findFragmentById(binding.root.id)
                    // The type check stops a repeated emission of the same step, such as on
                    // returning to the foreground, from replacing the fragment already showing and
                    // losing its state.
                    if (currentFragment !is WeightTrackerOnboardingFragment) {
                        supportFragmentManager.beginTransaction()
                            .replace(binding.root.id, WeightTrackerOnboardingFragment.create())
                            .commit()
                    }
                }
                StepViewModel.OnboardingStep.VIEW_STATISTIC -> {
                    val currentFragment = supportFragmentManager.findFragmentById(binding.root.id)
                    if (currentFragment !is WeightTrackerStatisticsFragment) {
                        supportFragmentManager.beginTransaction()
                            .replace(binding.root.id, WeightTrackerStatisticsFragment.create())
                            .commit()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            // The onboarding gets a chance to go back a step before the screen closes
            val currentFragment = supportFragmentManager.findFragmentById(binding.root.id)
            // Finishes when the statistics screen or no fragment is showing, or when popStep on
            // the onboarding fragment returns false.
            if (currentFragment !is WeightTrackerOnboardingFragment || !currentFragment.popStep()) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (window != null) {
            window.applySystemBarColor(
                color = ColorResources.statusBar,
                isLight = !isDarkTheme()
            )
        }
        binding = FragmentHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow setContentView, because the collector reads the lateinit binding to find the
        // container id.
        observeState()
    }

    override fun onOnboardingFinished() {
        viewModel.completeOnboarding()
    }

    companion object {
        fun start(
            context: Context,
            type: TrackerType,
            from: String,
            currentWeek: Int?
        ) {
            when(type) {
                // The event is built from the caller's origin and week. The Intent below carries
                // no extras, so none of these arguments reach the activity itself.
                TrackerType.PREGNANCY -> OpenPregnancyWeightTracker(from, currentWeek)
            }
            context.startActivity(
                Intent(context, WeightTrackerActivity::class.java)
            )
        }
    }
}
