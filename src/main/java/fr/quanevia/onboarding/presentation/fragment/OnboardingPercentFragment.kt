/*
 * Shows a percentage step: a value and a "%" sign in gradient text, a sentence, a gradient title
 * and a footer button, all revealed in a staggered fade over a shimmer. newInstance stores the
 * Percent step under "percent", and bindContent sets everything up and then posts the delayed
 * animations. Every posted or end-of-animation callback checks `_binding` first. Those callbacks
 * can run after onDestroyView has cleared it, and reading `binding` then would throw. The host
 * activity must implement Listener to receive the continue tap.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import databinding.OnboardingPercentBinding
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.common.view.shimmer.ShimmerConfig
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import res.R
import ui.setGradientText

class OnboardingPercentFragment : Fragment() {

    interface Listener {
        fun onPercentContinue(step: OnboardingConfiguration.OnboardingConfigurationStep.Percent)
    }

    private var _binding: OnboardingPercentBinding? = null
    private val binding get() = _binding!!

    private val shapeConfig: OnboardingDesignProvider by inject()

    // Replays the shimmer every 5 seconds for as long as the view exists
    private fun scheduleShimmer() {
        // Stops the chain from restarting when it is called after the view is gone.
        if (_binding == null) return
        // Each run stops the shimmer and posts the next run 5000 ms later. The loop therefore
        // keeps going until `_binding` becomes null, and it is checked again at that point because
        // the view may have been destroyed during the wait.
        binding.shimmer.postDelayed({
            if (_binding != null) {
                binding.shimmer.stopShimmer()
                scheduleShimmer()
            }
        }, 5000)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = OnboardingPercentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {

        val context = binding.root.context
        // The "percent" key must match newInstance, and the cast fails if a different step type
        // was stored.
        val step = requireArguments().getParcelable<Parcelable>("percent") as OnboardingConfiguration.OnboardingConfigurationStep.Percent

        with (binding.shimmer) {
            // The shimmer is configured and started here, but it stays invisible until the shimmer
            // container's alpha is faded up from 0 below.
            val shimmer = ShimmerConfig.ShimmerBuilder()
                .setDuration(1000L)
                .setBaseAlpha(1f)
                .setRepeatCount(0)
                .setIntensity(0.8f)
                .setTilt(10f)
                .setDirection(0)

            setShimmer(shimmer.build()).startShimmer()
        }
        binding.text3.text = step.percentSentence
        // The value gets the start→middle colours and the "%" gets middle→end. Side by side, the
        // number and the sign therefore span the full gradient, while the title spans all three
        // colours on its own.
        binding.onboardingPercentValue.setGradientText(
            step.percentValue,
            intArrayOf(
                ContextCompat.getColor(context, R.color.onboarding_gradient_start),
                ContextCompat.getColor(context, R.color.onboarding_gradient_middle)
            )
        )
        binding.onboardingPercent.setGradientText(
            "%",
            intArrayOf(
                ContextCompat.getColor(context, R.color.onboarding_gradient_middle),
                ContextCompat.getColor(context, R.color.onboarding_gradient_end)
            )
        )
        binding.onboardingNormal.setGradientText(
            step.title,
            intArrayOf(
                ContextCompat.getColor(context, R.color.onboarding_gradient_start),
                ContextCompat.getColor(context, R.color.onboarding_gradient_middle),
                ContextCompat.getColor(context, R.color.onboarding_gradient_end)
            )
        )

        binding.footer.setIsRectangle(shapeConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        binding.footer.setOnClickListener {
            (activity as Listener).onPercentContinue(step)
        }

        // These four views start fully transparent so that the delayed animations below can reveal
        // them in order.
        binding.shimmer.alpha = 0f
        binding.text3.alpha = 0f
        binding.onboardingNormal.alpha = 0f
        binding.footer.alpha = 0f

        // Fades the content in one element after another
        binding.shimmer.postDelayed({
            if (_binding == null) return@postDelayed
            binding.shimmer.animate()
                .alpha(1f)
                .setDuration(500)
                .withEndAction {
                    // Once the shimmer container is fully visible, its first shimmer pass is
                    // stopped. The guard covers a view destroyed during the 500 ms fade.
                    if (_binding == null) return@withEndAction
                    binding.shimmer.stopShimmer()
                }
                .start()
            binding.text3.animate().alpha(1f).setDuration(500).setStartDelay(500).start()
            binding.onboardingNormal.animate().alpha(1f).setDuration(500).setStartDelay(1000).start()
            binding.footer.animate().alpha(1f).setDuration(500).setStartDelay(1500).start()
            // Starts the repeating 5 s loop at the same moment the fades begin, not after they
            // end.
            scheduleShimmer()
        }, 500)
    }

    companion object {
        fun newInstance(step: OnboardingConfiguration.OnboardingConfigurationStep.Percent) = OnboardingPercentFragment().apply {
            arguments = Bundle().also {
                it.putParcelable("percent", step)
            }
        }
    }
}
