/*
 * Shows one pregnancy expert information step: a title, a subtitle, a set of images and a continue
 * button. After onCreateView inflates the layout, onViewCreated calls bindInformation.
 * bindInformation reads the step from the arguments, fills the texts, wires the button and starts
 * the animations. It then registers a one-time layout check that trims the layout when the content
 * is taller than the scroll view. The host activity must implement Listener and receives the step
 * on continue, or null if the argument is missing.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.binding2.ScrollableFooterBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import app.extensions.setMargins2
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import org.koin.android.ext.android.inject

class OnboardingExpertInformationFragment : Fragment() {

    private val settings by inject<OnboardingDesignProvider>()
    /**
     * Set in onCreateView and cleared in onDestroyView; binding2 throws if read outside that
     * window.
     */
    private var binding: ScrollableFooterBinding? = null

    interface Listener {
        fun onInformationContinue(information: OnboardingConfigurationStep.PregnancyExpertInformation?)
    }

    companion object {
        /**
         * Stores the step under "information", the key bindInformation reads back.
         */
        fun newInstance(information: OnboardingConfigurationStep.PregnancyExpertInformation): OnboardingExpertInformationFragment {
            val fragment = OnboardingExpertInformationFragment()
            val bundle = Bundle()
            bundle.putParcelable("information", information)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding2
        get() = binding!!

    /**
     * Each image scales to 1f over 500 ms with overshoot, staggered by start delays of 0, 300,
     * 300, 500, 600 and 700 ms. The content fades in at once. The button fades in from 1000 ms and
     * is fully visible at 1500 ms. imageFour and imageTwo are checked at call time, which is
     * before the layout callback may hide them.
     */
    private fun animateImages() {
        binding2.imageOne.animate().scaleX(1f).scaleY(1f).setDuration(500).setInterpolator(OvershootInterpolator()).start()
        binding2.imageFive.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(300).setInterpolator(OvershootInterpolator()).start()
        binding2.imageSix.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(300).setInterpolator(OvershootInterpolator()).start()
        binding2.imageThree.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(500).setInterpolator(OvershootInterpolator()).start()

        if (binding2.imageFour.visibility == View.VISIBLE)
            binding2.imageFour.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(600).setInterpolator(OvershootInterpolator()).start()

        if (binding2.imageTwo.visibility == View.VISIBLE)
            binding2.imageTwo.animate().scaleX(1f).scaleY(1f).setDuration(500).setStartDelay(700).setInterpolator(OvershootInterpolator()).start()

        binding2.footerButton.alpha = 0f
        binding2.contentLayout.alpha = 0f

        binding2.contentLayout.animate().alpha(1f).setDuration(500).start()
        binding2.footerButton.animate().alpha(1f).setStartDelay(1000).setDuration(500).start()
    }


    private fun bindInformation() {
        // With no argument, the activity is told to continue with null and nothing else is bound
        // or animated.
        val information = requireArguments().getParcelable<OnboardingConfigurationStep.PregnancyExpertInformation>("information") ?: return requireActivity().let { (it as Listener).onInformationContinue(null) }

        binding2.titleText.text = information.title
        binding2.bodyText.text = information.subtitle

        binding2.footerButton.setIsRectangle(settings.createDesign().buttonStyle == ButtonShape.RECTANGLE)
        binding2.footerButton.setOnClickListener { (requireActivity() as Listener).onInformationContinue(information) }

        animateImages()

        // The listener removes itself on its first call, so the fit check runs once, after the
        // first layout has measured both views.
        binding2.scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding2.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // When the content does not fit, drop two images and pin the title to the top
                if (binding2.scrollView.height < binding2.contentLayout.height) {
                    binding2.imageTwo.visibility = View.GONE
                    binding2.imageFour.visibility = View.GONE

                    (binding2.contentLayout.layoutParams as FrameLayout.LayoutParams).run {
                        gravity = Gravity.TOP
                        // Assigning the params back requests a new layout so the gravity change
                        // takes effect.
                        binding2.contentLayout.layoutParams = this
                    }
                    binding2.innerLayout.setMargins2(0, 0, 0, 0)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, since the fragment manager adds the
        // returned root.
        binding = ScrollableFooterBinding.inflate(layoutInflater, container, false)
        return binding2.root
    }

    override fun onDestroyView() {
        // Releases the views so the fragment holds no reference to them after the view is
        // destroyed.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because bindInformation needs the binding, which onCreateView has already set.
        bindInformation()
    }
}
