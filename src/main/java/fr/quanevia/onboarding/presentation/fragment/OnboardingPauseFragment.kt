/*
 * Shows one pause step of the onboarding: a title, a subtitle, either a static image or a Lottie
 * animation, and a continue button. newInstance stores the Pause step as a Parcelable under
 * "data", and bindContent reads it back once the view exists. The button's shape comes from the
 * injected OnboardingDesignProvider, and a tap passes the same step back to the host activity. The
 * host activity must implement Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.LottieFooterBinding2
import app.extensions.getDrawableId
import app.extensions.getRawId
import fr.quanevia.common.domain.model.OnboardingConfiguration
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import res.R

class OnboardingPauseFragment : Fragment() {

    interface Listener {
        fun onPauseContinue(pause: OnboardingConfiguration.OnboardingConfigurationStep.Pause)
    }

    /**
     * Holds a value only between onCreateView and onDestroyView, and `binding` throws a
     * NullPointerException if read outside that window.
     */
    private var _binding: LottieFooterBinding2? = null
    private val binding get() = _binding!!

    private val shapeConfig: OnboardingDesignProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LottieFooterBinding2.inflate(layoutInflater, container, false)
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

        // The "data" key must match the one written in newInstance, and the cast throws if another
        // Parcelable type was stored there.
        val step = requireArguments().getParcelable<Parcelable>("data") as OnboardingConfiguration.OnboardingConfigurationStep.Pause

        binding.titleText.text = step.title
        binding.subtitle.text = step.subtitle

        // A non-null image takes precedence over a Lottie animation. For example, a step with both
        // set shows only the icon, and a step with neither hides both views.
        val imageDrawable = step.image
        if (imageDrawable != null) {
            binding.icon.visibility = View.VISIBLE
            binding.animation.visibility = View.GONE

            // The image is looked up by name in the activity's package. Any failure in the lookup
            // hides the icon, and the Lottie animation is not tried as a fallback.
            runCatching {
                binding.icon.setImageResource(resources.getDrawableId(requireActivity().packageName, imageDrawable))
            }.onFailure {
                binding.icon.visibility = View.GONE
            }
        } else {
            binding.icon.visibility = View.GONE

            val imageLottie = step.lottie
            if (imageLottie != null) {
                binding.animation.visibility = View.VISIBLE

                // If the raw resource cannot be found or the animation fails to load, the whole
                // animation view is hidden and the space is left empty.
                runCatching {
                    binding.animation.setAnimation(resources.getRawId(requireActivity().packageName, imageLottie))
                    binding.animation.playAnimation()
                }.onFailure {
                    binding.animation.visibility = View.GONE
                }
            } else {
                binding.animation.visibility = View.GONE
            }
        }

        // When the step gives no button label, the shared general_continue string is used.
        binding.button.setText(step.button ?: getString(R.string.general_continue))
        binding.button.setIsRectangle(shapeConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        // The click casts the host activity to Listener, so a host that does not implement it
        // throws ClassCastException only at tap time.
        binding.button.setOnClickListener {
            (activity as Listener).onPauseContinue(step)
        }
    }

    companion object {
        fun newInstance(step: OnboardingConfiguration.OnboardingConfigurationStep.Pause) = OnboardingPauseFragment().apply {
            arguments = Bundle().also {
                it.putParcelable("data", step)
            }
        }
    }
}
