/*
 * Shows a full-screen upgrade offer that fades its content in, pulses an image with a short
 * vibration at each peak, and always returns RESULT_OK when it closes. Callers open it through the
 * companion start method and read the result from their own launcher. onCreate builds the views,
 * starts collecting view-model events while the screen is started, and swallows back presses. The
 * close button and a Reveal event both end through fadeInAndFinish; a Finish event hides the root
 * and closes at once. The pulse loop runs from onResume until onPause.
 */
package fr.quanevia.gameplay.presentation.ads

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.GameplayAdsBinding
import fr.quanevia.R
import fr.quanevia.analytics.trackers.OnboardingGameplayTracker
import kotlinx.coroutines.launch
import spans.GradientTextSpan
import app.extensions.CustomTypefaceSpan
import toast.ErrorToast
import viewmodels.AdsViewModel
import app.view.applySystemBarColor
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameplayAdsActivity : AppCompatActivity() {

    private val viewModel by viewModel<AdsViewModel>()
    private val vibrator by lazy { getSystemService(Vibrator::class.java) }
    /**
     * Holds the pulse animator that is running now; each restart replaces it, so onPause always
     * cancels the current cycle.
     */
    private var pulseAnimator: ValueAnimator? = null
    private lateinit var binding: GameplayAdsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            applySystemBarColor(R.color.pink_fdf3f5, true)
        }

        binding = GameplayAdsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
        // The callback consumes every back press and does nothing, so the screen can only close
        // through the buttons or view-model events.
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    override fun onResume() {
        super.onResume()
        startPulseAnimation()
    }

    override fun onPause() {
        // Listeners are removed before cancel because cancel also reports the end of the
        // animation, and the end listener would start a new pulse cycle.
        pulseAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        super.onPause()
    }

    private fun setupViews() {
        setTitleText()
        setDescriptionText()
        animateViewsIn()
        binding.closeButton.setOnClickListener {
            OnboardingGameplayTracker(
                "no_ads offer",
                "we hope you are enjoying Nestlio in the free mode",
                4,
                5
            )
            fadeInAndFinish()
        }
        binding.upgradeButton.setOnClickListener {
            OnboardingGameplayTracker(
                "no_ads offer",
                "we hope you are enjoying Nestlio in the free mode",
                4,
                5
            )
            viewModel.onUpgradeRequested(this)
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // clearEvent runs after every event except Idle, which returns early and skips it.
                viewModel.state.collect { event ->
                    when (event) {
                        // Idle events are not cleared
                        AdsViewModel.Event.Idle -> return@collect
                        AdsViewModel.Event.Error -> ErrorToast(binding.root.context, R.string.technical_error, true)
                        is AdsViewModel.Event.Reveal -> fadeInAndFinish()
                        is AdsViewModel.Event.Finish -> {
                            // The root is hidden before finishing, so no content is drawn while
                            // the activity closes.
                            binding.root.visibility = View.INVISIBLE
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                    viewModel.clearEvent()
                }
            }
        }
    }

    /**
     * All five groups start transparent; four fade in after 500 ms over 500 ms, and the close
     * container waits 3000 ms before a 300 ms fade.
     */
    private fun animateViewsIn() {
        binding.pulsingImage.alpha = 0f
        binding.title.alpha = 0f
        binding.topContent.alpha = 0f
        binding.bottomContent.alpha = 0f
        binding.closeContainer.alpha = 0f
        binding.pulsingImage.animate().alpha(1f).setStartDelay(500L).setDuration(500L).start()
        binding.title.animate().alpha(1f).setStartDelay(500L).setDuration(500L).start()
        binding.topContent.animate().alpha(1f).setDuration(500L).setStartDelay(500L).start()
        binding.bottomContent.animate().alpha(1f).setDuration(500L).setStartDelay(500L).start()
        binding.closeContainer.animate().alpha(1f).setDuration(300L).setStartDelay(3000L).start()
    }

    /**
     * Brings every view to full opacity over 300 ms with no delay, which cuts short any entrance
     * fade still running. The result is set and the activity finishes only in the close
     * container's end action, 300 ms later.
     */
    private fun fadeInAndFinish() {
        binding.pulsingImage.animate().alpha(1f).setStartDelay(0L).setDuration(300L).start()
        binding.title.animate().alpha(1f).setStartDelay(0L).setDuration(300L).start()
        binding.topContent.animate().alpha(1f).setDuration(300L).setStartDelay(0L).start()
        binding.bottomContent.animate().alpha(1f).setDuration(300L).setStartDelay(0L).start()
        binding.closeContainer.animate().alpha(1f).setDuration(300L).setStartDelay(0L).withEndAction {
            setResult(RESULT_OK)
            finish()
        }.start()
    }

    private fun startPulseAnimation() {
        val effect = VibrationEffect.createOneShot(50L, 50)
        // A cycle goes 1.0 → 1.1 → 0.95 → 1.1 → 0.95 → 1.0 over 2300 ms. Each of the two rises
        // above 1.08 triggers one 50 ms vibration, so there are two vibrations per cycle.
        val animator = ValueAnimator.ofFloat(1.0f, 1.1f, 0.95f, 1.1f, 0.95f, 1.0f).apply {
            duration = 2300L
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                // Vibrate once per peak above the threshold
                private var canVibrate: Boolean = true
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val value = animation.animatedValue as Float
                    binding.pulsingImage.scaleX = value
                    binding.pulsingImage.scaleY = value
                    // canVibrate is reset only when the scale drops back to 1.08 or below, so
                    // frames that stay above the peak threshold vibrate just once.
                    if (value > 1.08f) {
                        if (canVibrate) {
                            canVibrate = false
                            vibrator.vibrate(effect)
                        }
                    } else {
                        canVibrate = true
                    }
                }
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                // Each finished cycle builds and starts a fresh animator and listener, which loops
                // the pulse until onPause removes this listener.
                override fun onAnimationEnd(animation: Animator) = startPulseAnimation()
                override fun onAnimationCancel(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit
            })
        }
        animator.start()
        pulseAnimator = animator
    }

    private fun setTitleText() {
        val gradient = GradientTextSpan(Color.parseColor("#FF75C1"), Color.parseColor("#FFAEAA"))
        val title = getString(R.string.gameplay_ads_title)
        SpannableString(title).apply {
            val highlight = getString(R.string.gameplay_ads_title_highlight)
            // The highlight must occur in the title. If it does not, indexOf gives -1 and setSpan
            // receives an invalid range.
            val startPos = title.indexOf(highlight)
            // The gradient covers only the highlighted substring. For example, a six-letter
            // highlight at index 4 spans characters 4 to 10.
            setSpan(gradient, startPos, startPos + highlight.length, SPAN_FLAGS)
            binding.title.text = this
        }
    }

    private fun setDescriptionText() {
        val description = getString(R.string.gameplay_ads_description2)
        SpannableString(description).apply {
            val highlight: String = getString(R.string.gameplay_ads_description2_highlight)
            val startPos: Int = description.indexOf(highlight)
            val font: Typeface? = ResourcesCompat.getFont(binding.root.context, R.font.nunito_bold)
            // If the font cannot be loaded and is null, Typeface.create falls back to the default
            // family in normal style.
            val typeface = Typeface.create(font, Typeface.NORMAL)
            val typefaceSpan = CustomTypefaceSpan(typeface)
            // The bold face and the pink colour are applied to the same range, so the highlighted
            // words differ from the rest of the description in both weight and colour.
            this.setSpan(typefaceSpan, startPos, startPos + highlight.length, SPAN_FLAGS)
            val color = ContextCompat.getColor(binding.root.context, R.color.pink_ff6175)
            this.setSpan(ForegroundColorSpan(color), startPos, startPos + highlight.length, SPAN_FLAGS)
            binding.description.text = this
        }
    }

    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = Unit
    }

    companion object {
        /**
         * Inclusive-inclusive flags make text inserted at either edge of a span take on its
         * styling.
         */
        private const val SPAN_FLAGS = Spanned.SPAN_INCLUSIVE_INCLUSIVE

        /**
         * The caller supplies the launcher, so the RESULT_OK returned by this activity is
         * delivered to that launcher's callback.
         */
        fun start(context: Context, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(context, GameplayAdsActivity::class.java))
        }
    }
}
