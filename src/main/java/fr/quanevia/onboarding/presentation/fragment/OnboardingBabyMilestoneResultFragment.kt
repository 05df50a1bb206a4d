/*
 * Shows the result screen for the baby-milestones onboarding step: a title in a three-colour
 * gradient, a subtitle, and a continue button that tells the host activity to move on. newInstance
 * stores the step as a Parcelable argument. setupViews, called from onViewCreated, reads that
 * argument back, casts it to the step type and fills the views.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.FooterTextsBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
import app.resources.ColorResources
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import org.koin.android.ext.android.inject
import ui.setGradientText

class OnboardingBabyMilestoneResultFragment : Fragment() {

    companion object {
        private const val EXTRA_DATA = "data"

        fun newInstance(data: OnboardingConfigurationStep.BabyMilestones) = OnboardingBabyMilestoneResultFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_DATA, data)
            }
        }
    }

    interface Listener {
        fun onResultContinued()
    }

    private var _binding: FooterTextsBinding? = null
    /**
     * Non-null only while the view exists; it is cleared in onDestroyView.
     */
    private val binding get() = _binding!!

    private val deviceConfig: OnboardingDesignProvider by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FooterTextsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // requireArguments throws if the fragment was built without arguments, and the cast fails
        // if the stored value is missing or of another type.
        val data = requireArguments().getParcelable<Parcelable>(EXTRA_DATA) as OnboardingConfigurationStep.BabyMilestones
        // The colours are resolved against the current context and passed in start, middle, end
        // order.
        binding.tvText2.setGradientText(data.title, intArrayOf(
            ContextCompat.getColor(requireContext(), ColorResources.gradientStart),
            ContextCompat.getColor(requireContext(), ColorResources.gradientMiddle),
            ContextCompat.getColor(requireContext(), ColorResources.gradientEnd),
        ))
        binding.tvText3.text = data.subtitle
        // The button shape follows the injected design, so it is rectangular only when buttonStyle
        // is RECTANGLE.
        binding.footerButton.setIsRectangle(deviceConfig.createDesign().buttonStyle == RECTANGLE)
        binding.footerButton.setOnClickListener(::onContinueClicked)
    }

    /**
     * The host activity must implement Listener, or this cast throws ClassCastException.
     */
    private fun onContinueClicked(v: View) {
        (activity as Listener).onResultContinued()
    }
}
