/*
 * Collects the sign-up password. The footer button and the keyboard Done action both call
 * submitPassword, which passes the text to the host activity through
 * OnBoardingSignupPasswordListener only when it matches the secondary pattern. The same pattern
 * enables the button while typing, so button state and submission agree. An eye icon toggles
 * masking. The helper text depends on the device country. The design provider sets the button
 * shape and title style, and a one-shot layout listener compacts the screen when the content
 * overflows.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.res.Resources
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import app.binding2.ExpertOnboardingAltBinding
import app.extensions.isMatchingSecondaryPattern
import app.extensions.setMargins2
import fr.quanevia.design.atoms.edittexts.TextField
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import java.util.Locale

class OnboardingSignUpPasswordFragment : Fragment() {

    /**
     * Assigned in onCreateView; requireBinding throws if it is read before then.
     */
    private var binding: ExpertOnboardingAltBinding? = null
    private val requireBinding get() = binding!!

    private val designConfig by inject<OnboardingDesignProvider>()

    /**
     * The host activity must implement this, or the cast in submitPassword throws
     * ClassCastException.
     */
    interface OnBoardingSignupPasswordListener {
        fun onPasswordSubmitted(password: String)
    }

    companion object {
        fun newInstance() = OnboardingSignUpPasswordFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ExpertOnboardingAltBinding.inflate(layoutInflater, container, false)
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
            submitPassword()
        }
        // The eye icon toggles masking, showing an open eye while the text is plain.
        requireBinding.infoField.setOnDrawableRightClick {
            // The state is read from the field rather than stored here. Any transformation other
            // than PasswordTransformationMethod, including null, counts as unmasked, and the next
            // tap masks it.
            if (requireBinding.infoField.transformationMethod is PasswordTransformationMethod) {
                requireBinding.infoField.transformationMethod = null
                requireBinding.infoField.setDrawableRight(DrawableIds.eyeOpen)
            } else {
                requireBinding.infoField.transformationMethod = PasswordTransformationMethod.getInstance()
                requireBinding.infoField.setDrawableRight(DrawableIds.eyeClosed)
            }
        }
        // Only IME_ACTION_DONE is consumed. Because Done can fire while the button is disabled,
        // submitPassword repeats the pattern check.
        requireBinding.infoField.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    submitPassword()
                    true
                }
                else -> {
                    false
                }
            }
        }
        requireBinding.infoField.addTextChangedListener(object : TextField.TextChangedListener {
            override fun onTextChanged(text: String) {
                // No error is shown here; a non-matching text only keeps the button disabled.
                val valid = text.isMatchingSecondaryPattern
                requireBinding.footerButton.isEnabled = valid
            }
        })
        // Only the country of the default locale counts. For example, fr_FR selects the _fr info
        // string and fr_CA does not.
        requireBinding.infoField
            .setInfo(if (Locale.getDefault().country == "FR") ResourceIds.error_sign_up_password_info_fr else ResourceIds.error_sign_up_password_info)
        requireBinding.header.setIconsTint(ColorResources.iconsTint)
        // In expert mode bigTitle is hidden and expertTitle is shown. Otherwise only bigTitle gets
        // the text.
        if (conf.isExpert) {
            requireBinding.bigTitle.visibility = View.GONE
            requireBinding.expertTitle.visibility = View.VISIBLE
            requireBinding.expertTitle.setTitle(getString(ResourceIds.onboarding_set_password_title))
        } else {
            requireBinding.bigTitle.setTitle(getString(ResourceIds.onboarding_set_password_title))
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
                        // At density 2.625 the top margin becomes 26 px.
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

    private fun submitPassword() {
        // A non-matching password makes no callback and sets no error, so Done on a bad password
        // does nothing visible.
        val password = requireBinding.infoField.text
        if (password.isMatchingSecondaryPattern) {
            (activity as OnBoardingSignupPasswordListener).onPasswordSubmitted(password)
        }
    }
}
