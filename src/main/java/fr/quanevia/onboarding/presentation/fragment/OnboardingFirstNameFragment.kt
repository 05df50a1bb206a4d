/*
 * Collects the user's first name in a form whose footer button stays disabled until the trimmed
 * text reaches two characters. The button and the keyboard's Done action share one submit path,
 * which checks the length again and hands the trimmed name to the host activity. The view binding
 * exists only between onCreateView and onDestroyView. The injected design provider decides the
 * button shape and which of the two title views shows.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import app.binding2.OnboardingFormBinding
import app.onboarding.OnboardingDesignProvider
import fr.quanevia.R
import fr.quanevia.design.atoms.edittexts.TextField
import org.koin.android.ext.android.inject

/**
 * The onboarding's first-name step (FirstnameWithLogin): one text field; the name goes to the
 * hosting activity once it holds two characters or more. Signing in instead is the header's
 * action, set by OnboardingActivity.
 */
class OnboardingFirstNameFragment : Fragment() {

    interface FirstnameListener {
        fun onFirstnameEntered(firstname: String)
    }

    /**
     * Null outside the view's lifetime; requireBinding throws if it is read then.
     */
    private var binding: OnboardingFormBinding? = null
    private val requireBinding get() = binding!!

    private val designConfig by inject<OnboardingDesignProvider>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = OnboardingFormBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val conf = designConfig.createDesign()
        requireBinding.footerButton.setIsRectangle(conf.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        // Stays off until the text listener sees enough characters; for example " A " trims to one
        // character and keeps the button disabled.
        requireBinding.footerButton.isEnabled = false
        requireBinding.footerButton.setOnClickListener { submitFirstname() }
        requireBinding.textField.addTextChangedListener(TextField.OnTextChangedListener { text ->
            requireBinding.textField.setError(null)
            requireBinding.footerButton.isEnabled = text.trim().length >= 2
        })
        // Done ignores whether the button is enabled, so submitFirstname has to check the length
        // itself; returning true consumes the action.
        requireBinding.textField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitFirstname()
                true
            } else {
                false
            }
        }
        val title = getString(R.string.onboarding_firstname_title)
        if (conf.isExpert) {
            requireBinding.title.visibility = View.GONE
            requireBinding.expertTitle.visibility = View.VISIBLE
            requireBinding.expertTitle.setTitle(title)
        } else {
            requireBinding.title.setTitle(title)
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on every resume, not only the first.
        requireBinding.textField.requestInputFocus()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** A name shorter than two characters shows the error the relative first-name step shows. */
    private fun submitFirstname() {
        val firstname = requireBinding.textField.text.trim()
        // The host activity must implement FirstnameListener, or the cast below throws.
        if (firstname.length >= 2) {
            (activity as FirstnameListener).onFirstnameEntered(firstname)
        } else {
            requireBinding.textField.setError(R.string.enter_valid_firstname)
        }
    }

    companion object {
        fun newInstance() = OnboardingFirstNameFragment()
    }
}
