/*
 * Shows a caption built from a string resource and the first name passed to newInstance, together
 * with a footer button styled by the injected design provider. Tapping the button calls
 * onProgramStartContinue on the host activity, which must implement Listener. The binding exists
 * only between onCreateView and onDestroyView.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.FooterFadeBinding2
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import res.R

class OnboardingPersonalizedProgramStartFragment : Fragment() {

    interface Listener {
        fun onProgramStartContinue()
    }

    private var _binding: FooterFadeBinding2? = null
    private val binding get() = _binding!!

    private val shapeConfig: OnboardingDesignProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FooterFadeBinding2.inflate(layoutInflater, container, false)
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
        // Reads the name stored under the same key in newInstance. It is returned as a nullable
        // String and passed straight into the resource formatting.
        val firstname = requireArguments().getString("firstname")
        binding.captionText.text = getString(R.string.prenatal_onboarding_9, firstname)
        binding.footerButton.setIsRectangle(shapeConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        // A host activity that does not implement Listener causes a ClassCastException on tap.
        binding.footerButton.setOnClickListener {
            (activity as Listener).onProgramStartContinue()
        }
    }

    companion object {
        fun newInstance(firstname: String) = OnboardingPersonalizedProgramStartFragment().apply {
            arguments = Bundle().also {
                it.putString("firstname", firstname)
            }
        }
    }
}
