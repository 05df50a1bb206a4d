/*
 * Collects the sign-up email address. The footer button and the keyboard Done action both call
 * submitEmail. A matching address is passed to the host activity through
 * OnBoardingSignupEmailListener; otherwise the host is told it is invalid and the field shows an
 * error. Typing clears the error and enables the button only while the trimmed text is non-empty.
 * The design provider picks the button shape and decides whether the expert title replaces the big
 * title. A one-shot layout listener compacts the screen when the content overflows the scroll
 * view.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import app.binding2.ExpertOnboardingBinding
import app.extensions.isMatchingPrimaryPattern
import app.extensions.setMargins2
import fr.quanevia.design.atoms.edittexts.TextField
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import app.resources.ColorResources
import app.resources.ResourceIds

class OnboardingSignUpEmailFragment : Fragment() {

    /**
     * Assigned in onCreateView; requireBinding throws if it is read before then.
     */
    private var binding: ExpertOnboardingBinding? = null
    private val requireBinding get() = binding!!

    private val designConfig by inject<OnboardingDesignProvider>()

    /**
     * The host activity must implement this, because every cast to it in this class fails
     * otherwise.
     */
    interface OnBoardingSignupEmailListener {
        fun onEmailSubmitted(email: String)
        fun onEmailInvalid()
    }

    companion object {
        fun newInstance() = OnboardingSignUpEmailFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ExpertOnboardingBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onPause() {
        // The field is validated before the pause is passed on to the superclass.
        requireBinding.infoField.validate()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs after super on every resume, so the field takes focus again each time the screen
        // returns.
        requireBinding.infoField.requestInputFocus()
    }

    private fun setupViews() {
        requireBinding.header.setOnBackClickListener { activity?.onBackPressed() }

        // Created once and captured by the layout listener below, so title choice and compaction
        // use the same isExpert value.
        val conf = designConfig.createDesign()
        requireBinding.footerButton.setIsRectangle(conf.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        requireBinding.footerButton.setOnClickListener {
            submitEmail()
        }
        // Only IME_ACTION_DONE is consumed, by returning true; other actions return false so
        // default handling continues.
        requireBinding.infoField.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitEmail()
                    true
                }
                else -> {
                    false
                }
            }
        }
        requireBinding.infoField.addTextChangedListener(object : TextField.TextChangedListener {
            override fun onTextChanged(text: String) {
                // Any edit clears a shown error. The button depends only on the trimmed text: "  "
                // disables it and " a " enables it, and the format check waits until submit.
                showError(null)
                val valid = text.trim().isNotEmpty()
                requireBinding.footerButton.isEnabled = valid
            }
        })
        requireBinding.infoField.setInfo(null)
        requireBinding.header.setIconsTint(ColorResources.iconsTint)
        // In expert mode bigTitle is hidden and expertTitle is shown. Otherwise only bigTitle gets
        // the text, and expertTitle keeps its layout visibility.
        if (conf.isExpert) {
            requireBinding.bigTitle.visibility = View.GONE
            requireBinding.expertTitle.visibility = View.VISIBLE
            requireBinding.expertTitle.setTitle(getString(ResourceIds.onboarding_signup_email_title))
        } else {
            requireBinding.bigTitle.setTitle(getString(ResourceIds.onboarding_signup_email_title))
        }
        // When the content is taller than the scroll view, compact the title and add spacing above the field
        requireBinding.root.postDelayed({
            // Registration waits 50 ms after setup. The listener removes itself on its first call
            // with a live binding, so the adjustment happens at most once.
            requireBinding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (binding == null) return
                    requireBinding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // For example, content 900 px tall inside an 800 px scroll view triggers it,
                    // while equal heights do not.
                    if (requireBinding.contentLayout.height > requireBinding.scrollView.height) {
                        if (conf.isExpert) {
                            requireBinding.expertTitle.setSmallLayout(true)
                        }
                        // Converts 10 dp with the system display metrics and truncates the result.
                        // At density 2.625 this gives 26.25, so the top margin is 26 px and the
                        // other margins are 0.
                        requireBinding.infoField.setMargins2(
                            0,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                            ).toInt(),
                            0,
                            0
                        )
                    }
                }
            })
        }, 50)
    }

    private fun submitEmail() {
        // The text is not trimmed here, unlike in the enable check, so surrounding spaces reach
        // isMatchingPrimaryPattern unchanged.
        val email = requireBinding.infoField.text
        if (email.isMatchingPrimaryPattern) {
            (activity as OnBoardingSignupEmailListener).onEmailSubmitted(email)
        } else {
            (activity as OnBoardingSignupEmailListener).onEmailInvalid()
            showError(ResourceIds.error_email)
        }
    }

    /**
     * Null clears the field error. A resource id first tells the host the email is invalid and
     * then shows that message on the field.
     */
    fun showError(text: Int?) {
        if (text == null) {
            requireBinding.infoField.setError(null)
        } else {
            (activity as OnBoardingSignupEmailListener).onEmailInvalid()
            requireBinding.infoField.setError(text)
        }
    }
}
