/*
 * Shows an onboarding reassurance step built from a TTCReassuranceRating stored in the fragment
 * arguments by newInstance. Once the view exists, bindRating paints the title with a gradient on
 * its tagged parts and starts a ten-second upward slide of the reviews block. It then styles the
 * footer button from the injected design provider and makes it pass the same rating back to the
 * host activity. The host activity must implement Listener, and the binding is usable only between
 * onCreateView and onDestroyView.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import databinding.ReassuranceRatingBinding
import fr.quanevia.common.domain.model.OnboardingConfiguration
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import resources.R
import ui.setTaggedGradientText

class OnboardingTTCReassuranceRatingFragment : Fragment() {

    /**
     * Holds the inflated views only while the fragment has a view. It is set in onCreateView and
     * cleared in onDestroyView.
     */
    private var binding: ReassuranceRatingBinding? = null
    /**
     * Non-null accessor for the binding, which throws if it is read before onCreateView or after
     * onDestroyView.
     */
    private val binder: ReassuranceRatingBinding get() = binding!!
    private val styleConfig: OnboardingDesignProvider by inject()

    companion object {
        // Stores the step as a Parcelable under "data", which is the key bindRating reads back.
        // Use this instead of the bare constructor so the arguments exist.
        fun newInstance(data: OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating) =
            OnboardingTTCReassuranceRatingFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("data", data)
                }
            }
    }

    private fun bindRating(context: Context) {
        // Reads the step back from the arguments. requireArguments throws if the fragment was
        // built without newInstance.
        val rating = requireArguments().getParcelable<Parcelable>("data") as OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating

        binder.ratingText.setTaggedGradientText(
            text = rating.title,
            tag = "<gradient>",
            gradient = intArrayOf(
                ContextCompat.getColor(context, R.color.gradient_start),
                ContextCompat.getColor(context, R.color.gradient_middle)
            )
        )

        // Slowly scroll the reviews upward over ten seconds
        binder.reviews.post {
            // Posting delays this until after layout, so height, the root height and the divider
            // height are measured rather than zero.
            binder.reviews.apply {
                // The slide distance is the reviews height plus its top margin, minus the root
                // height less the divider and 30dp. For example, a height of 1200px, no margin, a
                // root of 800px, a divider of 2px and 30dp = 60px give 800-2-60 = 738, so the
                // block moves up by 462px.
                animate()
                    .translationY(
                        -(height + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                                (binder.root.height - binder.divider.height -
                                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt())).toFloat()
                    )
                    .setDuration(10_000)
                    .start()
            }
        }

        binder.footerButton.run {
            // Square corners are applied only when the design's button style is RECTANGLE. Any
            // other shape keeps the button's default.
            setIsRectangle(styleConfig.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
            setOnClickListener {
                // The host activity is cast to Listener, so an activity that does not implement it
                // fails here on click.
                val activity = activity as Listener
                activity.onRatingSelected(rating)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ReassuranceRatingBinding.inflate(layoutInflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        // Drops the view references so the destroyed view is not kept alive. This must happen
        // before any later binder access.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRating(view.context)
    }

    /**
     * Callback that the host activity implements to move past this step with the shown rating.
     */
    interface Listener {
        fun onRatingSelected(rating: OnboardingConfiguration.OnboardingConfigurationStep.TTCReassuranceRating)
    }
}
