/*
 * Runs the onboarding gameplay flow. On first creation it opens either the CymeDor screen or the
 * baby-size screen, depending on the view model. When that screen returns, whatever its result, it
 * opens the ads screen or MainActivity. Once the ads finish, it also goes to MainActivity. The
 * intent that started this activity is passed to MainActivity in every branch.
 */
package fr.quanevia.gameplay.presentation.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import gameplay.OnboardingViewModel
import fr.quanevia.gameplay.cymedor.CymeDorGameplayActivity
import fr.quanevia.gameplay.presentation.ads.GameplayAdsActivity
import fr.quanevia.gameplay.presentation.pregnancy.babysize.GameplayBabySizeActivity
import fr.quanevia.main.presentation.activity.MainActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingGameplayActivity : AppCompatActivity() {

    private val viewModel: OnboardingViewModel by viewModel()

    /**
     * The launchers are registered as fields so they exist before the activity is started, which
     * the result API requires; each callback ignores the result code.
     */
    private val adsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onAdsFinished(it)
    }
    private val babySizeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onBabySizeResult(it)
    }
    private val cymeDorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onCymeDorResult(it)
    }

    /**
     * Ends the flow once ads close, whatever their result.
     */
    private fun onAdsFinished(result: ActivityResult) {
        MainActivity.start(this, intent)
    }

    private fun onCymeDorResult(result: ActivityResult) {
        if (viewModel.shouldShowAds()) {
            GameplayAdsActivity.start(this@OnboardingGameplayActivity, adsLauncher)
        } else {
            MainActivity.start(this@OnboardingGameplayActivity, intent)
        }
    }

    /**
     * Takes the same branch as onCymeDorResult, so both child screens end the flow in the same
     * way.
     */
    private fun onBabySizeResult(result: ActivityResult) {
        if (viewModel.shouldShowAds()) {
            GameplayAdsActivity.start(this@OnboardingGameplayActivity, adsLauncher)
        } else {
            MainActivity.start(this@OnboardingGameplayActivity, intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launches a child screen only on first creation; after recreation the child is already
        // running and its result still reaches the registered launcher.
        if (savedInstanceState == null) {
            if (viewModel.isCymeDorEnabled())
                CymeDorGameplayActivity.start(this, cymeDorLauncher)
            else
                GameplayBabySizeActivity.launch(this, babySizeLauncher)
        }
    }

    companion object {

        // Forwards data, type, action and extras of the given intent to the new activity
        fun start(activity: Activity, intent: Intent?) {
            // A null intent gives a plain launch with no data, type, action or extras.
            activity.startActivity(Intent(activity, OnboardingGameplayActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setDataAndType(intent?.data, intent?.type)
                action=intent?.action
                intent?.extras?.let { putExtras(it) }
            })
        }
    }

}
