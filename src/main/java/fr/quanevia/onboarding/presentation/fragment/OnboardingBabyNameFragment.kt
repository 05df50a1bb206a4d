/*
 * Collects a baby's name from a single text field and sends the trimmed text to the host activity
 * through Listener. The keyboard follows the fragment's lifecycle: it is shown on resume and
 * hidden on pause. newInstance stores no arguments.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ConstraintFooterBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
import org.koin.android.ext.android.inject
import ui.hideKeyboard
import ui.showKeyboard

class OnboardingBabyNameFragment : Fragment() {

    companion object {
        fun newInstance(
        ) = OnboardingBabyNameFragment().apply {

        }
    }

    interface Listener {
        fun onNameSubmitted(name: String)
    }

    private var _binding: ConstraintFooterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val deviceConfig: OnboardingDesignProvider by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ConstraintFooterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The keyboard is hidden before super.onPause, while the binding is still attached to the text
     * field.
     */
    override fun onPause() {
        binding.textField.hideKeyboard()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The keyboard opens on the name field whenever the fragment returns to the foreground.
        binding.textField.showKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.footerButton.setIsRectangle(deviceConfig.createDesign().buttonStyle == RECTANGLE)
        binding.footerButton.setOnClickListener(::onNameSubmitted)
    }

    /**
     * Leading and trailing whitespace is trimmed, so "  Léa " is sent as "Léa". Blank input is
     * sent as an empty string, because the button is never disabled.
     */
    private fun onNameSubmitted(v: View) {
        (activity as Listener).onNameSubmitted(binding.textField.text.trim().toString())
    }
}
