/*
 * Shows a waiting screen that greets the user by the first name stored in its arguments and plays
 * an animated drawable in the icon view. The footer button hands control back to the host activity
 * through Listener. newInstance puts the name in the argument Bundle. onCreateView inflates the
 * binding, onViewCreated then runs setupViews to fill the views, and onDestroyView clears the
 * binding.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.binding2.FooterButtonBinding
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import ui.setGradientText

class OnboardingPreloadFragment : Fragment() {

    /**
     * Holds the inflated views from onCreateView until onDestroyView and is null outside that
     * window.
     */
    private var binding: FooterButtonBinding? = null
    /**
     * Throws NullPointerException while binding is null, so only view lifecycle code should use
     * it.
     */
    private val requireBinding get() = binding!!

    private val designConfig: OnboardingDesignProvider by inject()

    /**
     * The host activity must implement this, or the cast in the click listener throws
     * ClassCastException.
     */
    interface Listener {
        fun onMoodPauseContinued()
    }

    companion object {
        /**
         * Stores the name under "firstname", the same key setupViews reads. A fragment built
         * without this has no arguments, so its title gets an empty name.
         */
        fun newInstance(firstname: String) = OnboardingPreloadFragment().apply {
            arguments = Bundle().apply {
                putString("firstname", firstname)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FooterButtonBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Drops the destroyed view hierarchy while the fragment instance may still live, for
        // example on the back stack.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        val context = requireBinding.root.context
        // The name falls back to "" when the arguments or the key are missing. The three gradient
        // colours go in start, middle, end order.
        requireBinding.titleText.setGradientText(
            getString(ResourceIds.onboarding_preload_title, arguments?.getString("firstname", "") ?: ""),
            intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientStart),
                ContextCompat.getColor(context, ColorResources.gradientMiddle),
                ContextCompat.getColor(context, ColorResources.gradientEnd)
            )
        )
        // The button is rectangular only when buttonStyle is RECTANGLE; every other shape passes
        // false.
        requireBinding.footerButton.setIsRectangle(designConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        requireBinding.footerButton.setOnClickListener {
            (activity as Listener).onMoodPauseContinued()
        }

        // create can return null. setImageDrawable then clears the icon, and the safe call skips
        // start.
        val loadingAnimation = AnimatedVectorDrawableCompat.create(requireContext(), DrawableIds.loadingAnimation)
        requireBinding.icon.setImageDrawable(loadingAnimation)
        loadingAnimation?.start()
    }
}
