/*
 * Shows a congratulations screen with a gradient title, a footer button and an icon that pulses in
 * a loop, with a short vibration at each swell. The view binding is created in onCreateView, wired
 * in onViewCreated and cleared in onDestroyView. The pulse starts in onResume and stops in
 * onPause. Each run starts the next one from its end listener, so the loop only ends when onPause
 * removes the listeners before cancelling. A button click goes to the hosting activity, which must
 * implement Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.FooterButtonBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
import org.koin.android.ext.android.inject
import app.resources.ColorResources
import app.resources.ResourceIds
import ui.setGradientText

class OnboardingCongratsFragment : Fragment() {
    /**
     * The hosting activity must implement this, because onNextClicked casts activity to it and a
     * host without it throws ClassCastException on click.
     */
    interface Listener {
        fun onContinueClicked()
    }

    private var binding: FooterButtonBinding? = null

    /**
     * Holds the current pulse run so that onPause can stop it; each call to startAnimation
     * replaces it with a new animator.
     */
    private var animator: ValueAnimator? = null

    /**
     * Lazy, so the system service is looked up only on the first vibration, which happens inside
     * the isAdded check while an activity is attached.
     */
    private val vibrator: Vibrator by lazy {
        requireActivity().getSystemService(Vibrator::class.java)
    }

    private val config: OnboardingDesignProvider by inject()

    private fun setupViews() =
        with(requireBinding()) {
            titleText.setGradientText(
                getString(ResourceIds.onboarding_congrats_label),
                intArrayOf(
                    ContextCompat.getColor(root.context, ColorResources.onboarding_gradient_start),
                    ContextCompat.getColor(root.context, ColorResources.onboarding_gradient_middle),
                    ContextCompat.getColor(root.context, ColorResources.onboarding_gradient_end),
                ),
            )

            footerButton.setOnClickListener(::onNextClicked)

            // The button shape comes from the injected design; any style other than RECTANGLE
            // gives the non-rectangular form.
            footerButton.setIsRectangle(config.createDesign().buttonStyle == RECTANGLE)
        }

    private fun onNextClicked(v: View) = (activity as Listener).onContinueClicked()

    private fun startAnimation() {
        // startAnimation is also called from onAnimationEnd, so this guard stops the loop once the
        // fragment is no longer added.
        if (!isAdded) {
            return
        }

        val vibrationEffect = VibrationEffect.createOneShot(50, 50)

        // The scale goes 1.0, 1.1, 0.95, 1.1, 0.95, 1.0 over 2300 ms, which ValueAnimator splits
        // into five equal 460 ms steps, giving two swells per run.
        animator =
            ValueAnimator
                .ofFloat(1.0f, 1.1f, 0.95f, 1.1f, 0.95f, 1.0f)
                .apply {
                    duration = 2300L

                    addUpdateListener(
                        object : ValueAnimator.AnimatorUpdateListener {
                            // This flag lives in the listener object, so each new run starts ready
                            // to vibrate.
                            private var readyToVibrate = true

                            override fun onAnimationUpdate(animation: ValueAnimator) {
                                if (isAdded) {
                                    val value = animation.animatedValue as Float

                                    requireBinding().icon.scaleX = value
                                    requireBinding().icon.scaleY = value

                                    // Vibrate once each time the scale goes past a peak
                                    if (value > 1.08f) {
                                        // Example: in one swell the values 1.09 and 1.1 vibrate
                                        // only once, at 1.09; falling back below 1.08 re-arms the
                                        // flag, so each run vibrates twice.
                                        if (readyToVibrate) {
                                            readyToVibrate = false
                                            // createOneShot(50, 50) is a 50 ms pulse at amplitude
                                            // 50 on the 1 to 255 scale.
                                            vibrator.vibrate(vibrationEffect)
                                        }
                                    } else {
                                        readyToVibrate = true
                                    }
                                }
                            }
                        },
                    )

                    addListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationEnd(animation: Animator) {
                                // The loop is built by restarting here rather than with a repeat
                                // count, so every run gets a fresh animator and a fresh vibration
                                // flag.
                                startAnimation()
                            }

                            override fun onAnimationStart(animation: Animator) {}

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        },
                    )

                    start()
                }
    }

    private fun requireBinding() = requireNotNull(binding)

    // - Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FooterButtonBinding.inflate(layoutInflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        // onPause has already stopped the pulse before this runs, so the update listener no longer
        // reads the binding once it is null.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        startAnimation()
    }

    override fun onPause() {
        // Listeners are removed first because cancel() also fires onAnimationEnd, which would
        // otherwise restart the loop while the fragment is paused.
        animator?.removeAllListeners()
        animator?.cancel()
        super.onPause()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle.
         */
        fun newInstance() = OnboardingCongratsFragment()
    }
}
