/*
 * Shows a gradient title, a subtitle, and up to three fear rows, each with an animated progress
 * bar and a percentage. It ends with a button that tells the host activity to move on. The
 * arguments come from newInstance and are read back in bindContent, which runs from onViewCreated.
 * The view accessors go through the binding, so they work only while the view exists. The button
 * shape comes from an OnboardingDesignProvider resolved lazily through Koin.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.FooterLinearBinding
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Fears.Fear
import fr.quanevia.design.atoms.buttons.FooterButtonFade
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.get
import app.resources.ColorResources
import app.resources.MainResourceIds
import app.resources.ViewIds
import ui.setGradientText

class OnboardingFearsPercentageFragment : Fragment() {

    /**
     * Activity interface for receiving events.
     */
    interface Listener {
        fun onItsNormal()
    }

    companion object {
        /**
         * Create a new [OnboardingFearsPercentageFragment].
         *
         * @param title The title to show.
         * @param subtitle The subtitle to show.
         * @param fears The fears to show.
         *
         * @return a new [OnboardingFearsPercentageFragment].
         */
        fun newInstance(title: String, subtitle: String, fears: List<Fear>): OnboardingFearsPercentageFragment {
            val fragment = OnboardingFearsPercentageFragment()
            fragment.arguments = Bundle().apply {
                putString("title", title)
                putString("subtitle", subtitle)
                putParcelableArrayList("fears", ArrayList(fears))
            }
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws outside that window.
     */
    private var binding: FooterLinearBinding? = null

    /**
     * Resolved from Koin on the first read of store, which happens in bindContent, not when the
     * fragment is built.
     */
    private val lazyStore = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<OnboardingDesignProvider>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FooterLinearBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * These getters look up the binding on every access rather than caching views, so they follow
     * the current view.
     */
    private val doneButton: FooterButtonFade get() = requireBinding().footerButton

    private val fearPercentageBarLayout: LinearLayout get() = requireBinding().layout

    private val subtitleView: AppCompatTextView get() = requireBinding().secondText
    private val titleView: AppCompatTextView get() = requireBinding().firstText
    private val store: OnboardingDesignProvider by lazyStore

    private fun requireBinding(): FooterLinearBinding {
        return binding!!
    }

    private fun bindContent() {
        titleView.setGradientText(
            requireArguments().getString("title").orEmpty(),
            intArrayOf(
                ContextCompat.getColor(requireContext(), ColorResources.gradientStart),
                ContextCompat.getColor(requireContext(), ColorResources.gradientCenter),
                ContextCompat.getColor(requireContext(), ColorResources.gradientEnd),
            ),
        )
        subtitleView.text = requireArguments().getString("subtitle")

        // Only the first three fears are shown, in the order given, with no sorting; a missing
        // list shows no rows.
        val fears = (
            requireArguments().getParcelableArrayList<Fear>("fears")
                ?: emptyList()
            ).let { it.take(3) }

        fears.forEachIndexed { index, fear ->
            val progress = intArrayOf(fear.percentage)

            // Inflated without attaching so the parent's layout params apply, and then added
            // explicitly at the end of each iteration.
            val fearView = LayoutInflater.from(requireContext()).inflate(
                MainResourceIds.fearPercentageItem,
                fearPercentageBarLayout,
                false,
            )

            val progressBar = fearView.findViewById<ProgressBar>(ViewIds.fearPercentageProgress)

            // Given one value, the animator runs from the bar's current progress to the fear
            // percentage. Each row starts 50 ms after the previous one, so rows start at 0, 50 and
            // 100 ms.
            ObjectAnimator.ofInt(progressBar, "progress", *progress).apply {
                duration = 600
                interpolator = AccelerateInterpolator()
                startDelay = (50 * index).toLong()
            }.start()

            fearView.findViewById<AppCompatTextView>(ViewIds.description).text = fear.text

            val textView = fearView.findViewById<AppCompatTextView>(ViewIds.fearPercentageValue)

            // A percentage of 42 is shown as "42%" with the same gradient as the title.
            textView.setGradientText(
                "${fear.percentage}%",
                intArrayOf(
                    ContextCompat.getColor(textView.context, ColorResources.gradientStart),
                    ContextCompat.getColor(textView.context, ColorResources.gradientCenter),
                    ContextCompat.getColor(textView.context, ColorResources.gradientEnd),
                ),
            )
            fearPercentageBarLayout.addView(fearView)
        }

        // The button is a rectangle only when the provider's design asks for RECTANGLE.
        doneButton.setIsRectangle(store.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)

        doneButton.setOnClickListener { (activity as Listener).onItsNormal() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent()
    }
}
