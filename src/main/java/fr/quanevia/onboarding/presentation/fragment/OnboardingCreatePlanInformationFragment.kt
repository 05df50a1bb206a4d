/*
 * Shows an information screen whose title, subtitle, five images and footer button fade in, while
 * four of the images slide in from alternate sides in two waves. After onViewCreated, setupViews
 * calls prepareAnimations, which hides everything and posts playEntranceAnimations so that view
 * widths are measured before slide offsets are set. The footer button stays disabled until its own
 * fade ends, and its end action then enables it. A click is forwarded to the hosting activity,
 * which must implement Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import app.binding2.FooterFadeLayoutBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
import org.koin.android.ext.android.inject

class OnboardingCreatePlanInformationFragment : Fragment() {
    interface Listener {
        fun onNextClicked()
    }

    private var binding: FooterFadeLayoutBinding? = null
    private val config: OnboardingDesignProvider by inject()

    private fun setupViews() =
        with(requireBinding()) {
            footerButton.setIsRectangle(config.createDesign().buttonStyle == RECTANGLE)
            footerButton.setOnClickListener(::onNextClicked)
            prepareAnimations()
        }

    /**
     * The hosting activity must implement Listener, or this cast throws on click.
     */
    private fun onNextClicked(v: View) = (activity as Listener).onNextClicked()

    private fun prepareAnimations() {
        requireBinding().apply {
            footerButton.alpha = 0f
            // Disabled so that taps on the still invisible button do nothing.
            footerButton.isEnabled = false
            subtitleText.alpha = 0f
            titleText.alpha = 0f
            firstImage.alpha = 0f
            secondImage.alpha = 0f
            thirdImage.alpha = 0f
            fourthImage.alpha = 0f
            fifthImage.alpha = 0f
            // Posting defers the animations until after layout; run directly here, each width
            // would still be 0 and the images would not slide.
            root.post(::playEntranceAnimations)
        }
    }

    private fun playEntranceAnimations() {
        requireBinding().apply {
            // Title and subtitle use the default duration and no delay.
            subtitleText.animate().alpha(1f).start()
            titleText.animate().alpha(1f).start()
            firstImage.animate().alpha(1f).setDuration(800).start()
            // Starts one full width to the left, so a 200 px image begins at -200 and slides to 0.
            secondImage.translationX = -secondImage.width.toFloat()
            secondImage
                .animate()
                .alpha(1f)
                .setInterpolator(
                    AccelerateDecelerateInterpolator(),
                ).translationX(0f)
                .setStartDelay(300)
                .setDuration(800)
                .start()
            // Mirrors the second image and enters from the right.
            fifthImage.translationX = fifthImage.width.toFloat()
            fifthImage
                .animate()
                .alpha(1f)
                .setInterpolator(
                    AccelerateDecelerateInterpolator(),
                ).translationX(0f)
                .setStartDelay(300)
                .setDuration(800)
                .start()
            // The second wave starts at 800 ms, after the first wave's 300 to 1100 ms slide, and
            // ends at 1600 ms.
            thirdImage.translationX = -thirdImage.width.toFloat()
            thirdImage
                .animate()
                .alpha(1f)
                .setInterpolator(
                    AccelerateDecelerateInterpolator(),
                ).translationX(0f)
                .setStartDelay(800)
                .setDuration(800)
                .start()
            fourthImage.translationX = fourthImage.width.toFloat()
            fourthImage
                .animate()
                .alpha(1f)
                .setInterpolator(
                    AccelerateDecelerateInterpolator(),
                ).translationX(0f)
                .setStartDelay(800)
                .setDuration(800)
                .start()
            // The button's fade runs from 800 ms to 1300 ms, so it becomes tappable before the
            // second wave finishes.
            footerButton
                .animate()
                .alpha(1f)
                .setDuration(500)
                .setStartDelay(800)
                .withEndAction(::enableNextButton)
                .start()
        }
    }

    private fun enableNextButton() {
        // The end action can fire after onDestroyView has cleared the binding, and this return
        // avoids a throw from requireBinding.
        binding ?: return
        requireBinding().footerButton.isEnabled = true
    }

    private fun requireBinding() = requireNotNull(binding)

    // - Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FooterFadeLayoutBinding.inflate(layoutInflater, container, false)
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
        binding = null
        super.onDestroyView()
    }

    companion object
}
