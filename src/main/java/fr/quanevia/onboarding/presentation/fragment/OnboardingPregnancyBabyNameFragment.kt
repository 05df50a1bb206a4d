/*
 * Collects a name typed into a text field and hands it to the host activity when the footer button
 * is tapped. The keyboard is raised in onResume and dismissed in onPause, so it follows the
 * fragment each time it becomes visible or leaves the screen. The button shape comes from the
 * injected design provider, and the host activity must implement Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.FooterFieldTitleBinding
import app.onboarding.OnboardingDesignProvider
import ui.hideKeyboard
import ui.showKeyboard
import org.koin.android.ext.android.inject

class OnboardingPregnancyBabyNameFragment : Fragment() {

    interface Listener {
        fun onBabyNameSelected(name: String?)
    }

    private var _binding: FooterFieldTitleBinding? = null
    private val binding get() = _binding!!

    private val shapeConfig: OnboardingDesignProvider by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FooterFieldTitleBinding.inflate(layoutInflater, container, false)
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
        binding.footerButton.setIsRectangle(shapeConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        // Surrounding whitespace is trimmed before sending. Although Listener accepts null, this
        // fragment always passes a String, which is "" for an empty field.
        binding.footerButton.setOnClickListener {
            (activity as Listener).onBabyNameSelected(binding.textField.text.trim().toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so returning to this step opens the
        // keyboard again. The binding is still valid here because resume falls between
        // onCreateView and onDestroyView.
        binding.textField.showKeyboard()
    }

    override fun onPause() {
        // The keyboard is hidden before super.onPause, while the text field is still attached and
        // the binding is still set.
        binding.textField.hideKeyboard()
        super.onPause()
    }

    companion object {
        fun newInstance() = OnboardingPregnancyBabyNameFragment()
    }
}
