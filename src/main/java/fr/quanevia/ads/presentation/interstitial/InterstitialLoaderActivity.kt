/*
 * Shows a spinning loader screen while an interstitial ad is fetched, then either shows the ad or
 * closes itself. Callers launch it through the companion's start, which stores the end callback
 * statically. onCreate shows an ad immediately if the injected manager already has one. Otherwise
 * it animates the loader, asks the manager to show an ad, and reacts to its state flow while
 * STARTED. Only the ad-shown path runs the stored callback before finishing; the not-available and
 * not-needed paths set RESULT_OK and finish without calling it.
 */
package fr.quanevia.ads.presentation.interstitial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.binding2.ImageGridBinding
import app.extensions.asyncRemoteCall
import extensions.collectOn
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.common.domain.usecase.SentenceUseCase
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.android.inject

class InterstitialLoaderActivity : AppCompatActivity() {

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK allows launching from a non-Activity context. Each call replaces
         * the previously stored callback, so overlapping launches all end with the latest one.
         */
        fun start(context: Context, fromMainActivity: Boolean, onEnd: () -> Unit) {
            onEndCallback = onEnd
            val intent = Intent(context, InterstitialLoaderActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("fromMainActivity", fromMainActivity)
            context.startActivity(intent)
        }

        // Kept statically because a callback cannot travel through the Intent
        private var onEndCallback: () -> Unit = {}
    }

    private val viewModel: InterstitialAdManager by inject()
    private val sentenceUseCase: SentenceUseCase by inject()

    /**
     * Set when the activity is constructed, so the measured time covers the whole loader display
     * up to the moment the ad is shown.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * Prevents a second show if the state flow emits InterstitialAvailable again after the first
     * one has been handled.
     */
    private var adShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (val state = viewModel.currentState()) {
            is InterstitialState.InterstitialAvailable -> {
                saveElapsedTime()
                state.show(this) { onEndCallback(); finish() }
            }
            else -> {
                window?.let {
                    it.applySystemBarColor(
                        color = ColorResources.loaderStatusBar,
                        isLight = !isDarkTheme()
                    )
                }
                val binding = ImageGridBinding.inflate(layoutInflater)
                setContentView(binding.root)
                binding.run {
                    // The caption starts invisible and fades to 60% opacity after a 1 s delay.
                    captionText.alpha = 0f
                    captionText.text = sentenceUseCase.getSentence()
                    captionText.animate().alpha(0.6f).setStartDelay(1000).start()
                    innerLayout.startAnimation(createRotation(0.5f, 0.5f))
                    imageOne.startAnimation(createRotation(0.55f, 0.50f))
                    imageTwo.startAnimation(createRotation(0.5f, 0.45f))
                    imageThree.startAnimation(createRotation(0.45f, 0.5f))

                    // Grows from zero to full size over 600 ms, after the same 1 s delay as the
                    // caption.
                    innerLayout.scaleX = 0f
                    innerLayout.scaleY = 0f
                    innerLayout.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(600)
                        .setStartDelay(1000)
                        .start()
                }

                // The outcome of this request is not read here; it arrives through the states flow
                // collected below.
                asyncRemoteCall(Dispatchers.Main) {
                    viewModel.showInterstitial(this@InterstitialLoaderActivity)
                }

                if (!adShown) {
                    viewModel.states().collectOn(this, Lifecycle.State.STARTED) { state ->
                        if (!adShown) {
                            when (state) {
                                is InterstitialState.InterstitialAvailable -> {
                                    adShown = true
                                    saveElapsedTime()
                                    state.show(this@InterstitialLoaderActivity) { onEndCallback(); finish() }
                                }
                                // Nothing to do; the loader keeps animating until a later state
                                // arrives.
                                InterstitialState.InterstitialIsLoading -> { }
                                InterstitialState.InterstitialNotAvailable -> {
                                    // Only launches from the main activity record the last-seen
                                    // date, even though no ad was shown.
                                    if (intent.getBooleanExtra("fromMainActivity", false)) {
                                        AppPreferences.saveLastInterstitialAdsSeenDate()
                                    }
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                                InterstitialState.InterstitialNotNeeded -> {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Launches from the main activity add to the stored total, while other launches overwrite it.
     * Example: stored 1200 ms and elapsed 800 ms gives 2000 ms from the main activity, but 800 ms
     * otherwise.
     */
    private fun saveElapsedTime() {
        val elapsedTime = System.currentTimeMillis() - startTime
        if (intent.getBooleanExtra("fromMainActivity", false)) {
            AppPreferences.lastLoaderInterstitialAdsTime += elapsedTime
        } else {
            AppPreferences.lastLoaderInterstitialAdsTime = elapsedTime
        }
    }

    /**
     * The pivots are fractions of the view's own size, so (0.55, 0.50) rotates around a point
     * slightly right of centre. This gives each image a slightly offset orbit.
     */
    private fun createRotation(pivotX: Float, pivotY: Float): RotateAnimation {
        return RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            pivotX,
            Animation.RELATIVE_TO_SELF,
            pivotY
        ).apply {
            // One full turn every 5 s at constant speed, repeating until the view is gone.
            duration = 5000
            interpolator = LinearInterpolator()
            repeatCount = RotateAnimation.INFINITE
        }
    }
}
