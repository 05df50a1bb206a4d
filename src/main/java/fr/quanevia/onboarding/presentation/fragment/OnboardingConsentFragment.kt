/*
 * Shows a consent screen with two switches that must both be on before the save button is enabled.
 * Terms and privacy labels carry tappable links, and each link's target depends on whether the
 * default locale is French. Saving passes the state of a third switch to the hosting activity.
 * After the first layout pass, if the scroll view is shorter than the notification row, the icon
 * is shrunk to 130 dp. The binding lives from onCreateView until onDestroyView, and every helper
 * reads it through requireBinding.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.binding2.NotificationSettingsBinding
import extensions.setTextColorAwareClickableSpans
import fr.quanevia.common.model.isFrenchCountry
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
import org.koin.android.ext.android.inject
import app.resources.FontResources
import app.resources.ResourceIds
import java.util.Locale

class OnboardingConsentFragment : Fragment() {
    interface Listener {
        /**
         * Receives the email switch state, not the two required switches.
         */
        fun onContinueClicked(isSubscribedToNewsletter: Boolean)
    }

    private var binding: NotificationSettingsBinding? = null

    private val config: OnboardingDesignProvider by inject()

    private fun setupViews() =
        with(requireBinding()) {
            // Measured heights are only known after layout, so the size check runs in a global
            // layout callback instead of directly in setupViews.
            scrollView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The callback can arrive after onDestroyView has cleared the binding, and
                        // returning here avoids the throw from requireBinding.
                        if (getBindingOrNull() == null) {
                            return
                        }
                        // Removed on the first pass, so the icon is resized at most once per view.
                        requireBinding().scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // Example: a 400 px scroll view with a 600 px notification row shrinks the
                        // icon; at 600 px or more it keeps its inflated size.
                        if (requireBinding().scrollView.height < requireBinding().notificationRow.height) {
                            val layoutParams =
                                requireBinding()
                                    .iconImage
                                    .layoutParams
                                    .also {
                                        // applyDimension turns 130 dp into pixels using the system
                                        // display metrics; at density 2.0 that is 260 px, and
                                        // toInt truncates any fraction.
                                        it.width =
                                            TypedValue
                                                .applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    130f,
                                                    Resources.getSystem().displayMetrics,
                                                ).toInt()
                                        it.height =
                                            TypedValue
                                                .applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    130f,
                                                    Resources.getSystem().displayMetrics,
                                                ).toInt()
                                    }
                            // Assigning the params back requests a new layout, which changing
                            // their fields alone would not do.
                            requireBinding().iconImage.layoutParams = layoutParams
                        }
                    }
                },
            )

            saveButton.setIsRectangle(config.createDesign().buttonStyle == RECTANGLE)
            // The two required switches only gate the button; the value passed to the host is the
            // email switch.
            saveButton.setOnClickListener {
                (requireActivity() as Listener).onContinueClicked(requireBinding().emailSwitch.isChecked)
            }

            setupTermsText()
            setupPrivacyText()

            // Both handlers ignore their arguments and just re-check the pair, so either switch
            // can enable or disable save.
            smsSwitch.setOnCheckedChangeListener(::onPrivacyCheckedChanged)
            pushSwitch.setOnCheckedChangeListener(::onTermsCheckedChanged)
            // Sets the starting state from the switches as inflated, before the user touches them.
            updateContinueEnabled()
        }

    private fun setupTermsText() =
        with(requireBinding()) {
            // Builds the label from its string resource and a map from link text to target
            // address, where the address depends on the locale check.
            pushLabel.text =
                setTextColorAwareClickableSpans(
                    getString(ResourceIds.onboarding_congrats_terms_label),
                    requireActivity(),
                    FontResources.link_font,
                    mapOf(
                        getString(
                            ResourceIds.onboarding_congrats_terms_link_label,
                        ) to
                            if (Locale.getDefault().isFrenchCountry()) "https://fr.app.example/cgu" else "https://www.app.example/cgu_en",
                    ),
                )
            // A link movement method is needed for the clickable spans to receive taps.
            pushLabel.movementMethod = LinkMovementMethod.getInstance()
        }

    private fun setupPrivacyText() =
        with(requireBinding()) {
            smsLabel.text =
                setTextColorAwareClickableSpans(
                    getString(ResourceIds.onboarding_congrats_privacy_label),
                    requireActivity(),
                    FontResources.link_font,
                    mapOf(
                        getString(
                            ResourceIds.onboarding_congrats_privacy_link_label,
                        ) to
                            if (Locale.getDefault().isFrenchCountry()) {
                                "https://fr.app.example/vie-privee"
                            } else {
                                "https://www.app.example/privacy"
                            },
                    ),
                )
            smsLabel.movementMethod = LinkMovementMethod.getInstance()
        }

    private fun onPrivacyCheckedChanged(
        v: CompoundButton,
        checked: Boolean,
    ) = updateContinueEnabled()

    private fun onTermsCheckedChanged(
        v: CompoundButton,
        checked: Boolean,
    ) = updateContinueEnabled()

    private fun updateContinueEnabled() =
        with(requireBinding()) {
            // Example: sms on and push off gives a disabled button; both on enables it.
            saveButton.isEnabled = smsSwitch.isChecked && pushSwitch.isChecked
        }

    private fun requireBinding() = requireNotNull(binding)

    /**
     * Nullable accessor for callbacks that can run after the view is destroyed.
     */
    private fun getBindingOrNull() = binding

    // - Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = NotificationSettingsBinding.inflate(layoutInflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        fun create() = OnboardingConsentFragment()
    }
}
