/*
 * Shows a fixed onboarding reassurance step whose subtitle and title come from string resources
 * rather than from the passed step. The subtitle gets a three-color gradient on its tagged parts,
 * and the whole title gets the same gradient. The button is styled from the injected design
 * provider, and on click it reads the TTCReassuranceRightPlace stored by newInstance. It then
 * hands that step to the host activity, which must implement Listener. The binding exists only
 * between onCreateView and onDestroyView.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import databinding.ReassuranceRightPlaceBinding
import fr.quanevia.common.domain.model.OnboardingConfiguration
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import resources.R
import ui.setGradientText
import ui.setTaggedGradientText

class OnboardingTTCReassuranceRightPlaceFragment : Fragment() {

    private var binding: ReassuranceRightPlaceBinding? = null
    /**
     * Throws if it is used outside the view lifecycle, because binding is null then.
     */
    private val binder get() = binding!!
    private val styleConfig: OnboardingDesignProvider by inject()

    companion object {
        // Puts the step under "data", the key the button's click handler reads back.
        fun newInstance(data: OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace) =
            OnboardingTTCReassuranceRightPlaceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", data)
                }
            }
    }

    private fun bindContent(context: Context) {
        // Only the parts of the subtitle string marked by the gradient tag get the start, middle
        // and end colors.
        binder.subtitle.setTaggedGradientText(
            text = getString(R.string.onboarding_create_profile__reassurance_place_title),
            tag = "<gradient>",
            gradient = intArrayOf(
                ContextCompat.getColor(context, R.color.gradient_start),
                ContextCompat.getColor(context, R.color.gradient_middle),
                ContextCompat.getColor(context, R.color.gradient_end)
            )
        )
        // Unlike the subtitle, the title has no tag, so the gradient covers the whole string.
        binder.title.setGradientText(
            text = getString(R.string.onboarding_create_profile__reassurance_place_organisation),
            gradient = intArrayOf(
                ContextCompat.getColor(context, R.color.gradient_start),
                ContextCompat.getColor(context, R.color.gradient_middle),
                ContextCompat.getColor(context, R.color.gradient_end)
            )
        )

        binder.button.run {
            // Gets rectangle corners only when the design's button style is RECTANGLE.
            setIsRectangle(styleConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
            setOnClickListener {
                val activity = activity as Listener
                // The step is read from the arguments on each tap, not at bind time. This stays
                // valid because the arguments are kept for the fragment's life.
                val place = requireArguments().getParcelable<Parcelable>("data") as OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace
                activity.onRightPlaceSelected(place)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReassuranceRightPlaceBinding.inflate(layoutInflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        // Releases the binding so the views can be collected after the view is destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(view.context)
    }

    /**
     * Implemented by the host activity, which receives the step when the user continues.
     */
    interface Listener {
        fun onRightPlaceSelected(place: OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRightPlace)
    }
}
