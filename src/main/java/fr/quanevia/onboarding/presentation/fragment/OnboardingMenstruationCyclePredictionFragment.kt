/*
 * Shows two ovulation texts taken from OvulationDateViewModel above a footer button, and tells the
 * hosting activity when that button is pressed. The step object goes into the fragment's arguments
 * under "data" in newInstance and is read back in setupViews. The button hands that same object to
 * the activity, which is cast to Listener. The view binding is held only between onCreateView and
 * onDestroyView.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.LinearFooterBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding2.OvulationDateViewModel
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OnboardingMenstruationCyclePredictionFragment : Fragment() {
	/**
	 * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no view after it is
	 * destroyed; requireBinding throws if it is read outside that window.
	 */
	private var binding: LinearFooterBinding? = null
	private val requireBinding: LinearFooterBinding
		get() = binding!!

	private val styleProvider: OnboardingDesignProvider by inject()
	private val viewModel: OvulationDateViewModel by viewModel()

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = LinearFooterBinding.inflate(layoutInflater, container, false)
		return requireBinding.root
	}

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setupViews()
	}

	private fun setupViews() {
		// The key must match the one written in newInstance; a missing or differently typed
		// argument makes this cast throw.
		val data = requireArguments().getParcelable<Parcelable>("data") as OnboardingConfigurationStep.MenstruationCyclePrediction

		requireBinding.apply {
			secondaryText.text = viewModel.getDaysUntilOvulationText()
			primaryText.text = viewModel.getOvulationDateText()
			
			// The footer is drawn as a rectangle only when the design's buttonStyle equals
			// RECTANGLE; any other shape passes false.
			footerButton.setIsRectangle(styleProvider.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
			// The click casts the activity to Listener, so a host that does not implement it
			// throws here.
			footerButton.setOnClickListener {
				(activity as Listener).onCyclePredictionConfirmed(data)
			}
		}
	}

	interface Listener {
		fun onCyclePredictionConfirmed(data: OnboardingConfigurationStep.MenstruationCyclePrediction)
	}

	companion object {
		fun newInstance(data: OnboardingConfigurationStep.MenstruationCyclePrediction): OnboardingMenstruationCyclePredictionFragment {
			return OnboardingMenstruationCyclePredictionFragment().apply {
				arguments = Bundle().apply {
					putParcelable("data", data)
				}
			}
		}
	}
}
