/*
 * Shows a summary of the reported symptoms: the highest percentage in large gradient text, up to
 * three symptom names, and a continue button that reports to the host activity through Listener.
 * The symptom list arrives in the arguments under the key newInstance writes. bindSymptoms fills
 * every view and then hides the animated ones. Half a second later, startEntryAnimations fades
 * them in one after another, starts the shimmer once its block is visible, and begins a loop that
 * restarts the shimmer every five seconds. Each delayed step checks the binding, which is null
 * after onDestroyView, and stops there.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.FooterShimmerBinding
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.common.view.shimmer.ShimmerConfig
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import app.resources.ColorResources
import app.resources.ResourceIds
import ui.setGradientText

class OnboardingSymptomsInformationFragment : Fragment() {
    private var binding: FooterShimmerBinding? = null
    private val configurationRepository: OnboardingDesignProvider by inject()

    interface Listener {
        fun onContinue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FooterShimmerBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindSymptoms()
    }

    @Suppress("DEPRECATION")
    private fun bindSymptoms() {
        val context = binding!!.root.context
        // A missing argument gives an empty list, not an exception. Sorting by percentage in
        // descending order puts the highest value first, which the title and the label then use.
        var symptoms: List<OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom> =
            requireArguments().getParcelableArrayList<OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom>("symptoms")
                ?: listOf()
        symptoms = symptoms.sortedByDescending { it.percentage }

        binding!!.shimmerLayout.setShimmer(
            ShimmerConfig.ShimmerBuilder()
                .setDuration(1000L)
                .setBaseAlpha(1f)
                .setDirection(0)
                .setHighlightAlpha(0.8f)
                .setTilt(10f)
                .setShape(0)
                .build()
        )

        // Only a list of exactly one entry keyed "no_symptoms" counts as having none. That case
        // switches the description text and hides the symptom label.
        val isNoSymptoms = symptoms.size == 1 && symptoms.first().key == "no_symptoms"
        binding!!.descriptionText.setText(if (isNoSymptoms) ResourceIds.noSymptomsDescription else ResourceIds.symptomsDescription)
        if (isNoSymptoms) {
            binding!!.firstLabel.visibility = View.GONE
        } else {
            binding!!.firstLabel.visibility = View.VISIBLE
            // Lists at most the first three names and appends an ellipsis when more exist. For
            // example, five symptoms A to E give "A, B, C…".
            binding!!.firstLabel.text = symptoms.take(3).joinToString(", ") { it.symptom } + if (symptoms.size > 3) "…" else ""
        }
        // With an empty list there is no percentage, so the fixed text "88" is shown instead.
        binding!!.titleText.setGradientText(
            symptoms.firstOrNull()?.percentage?.toString() ?: "88",
            intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientStart),
                ContextCompat.getColor(context, ColorResources.gradientMiddle),
            )
        )
        binding!!.subtitleText.setGradientText(
            "%",
            intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientMiddle),
                ContextCompat.getColor(context, ColorResources.gradientEnd),
            )
        )
        binding!!.secondLabel.setGradientText(
            getString(ResourceIds.symptomsNormalText),
            intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientStart),
                ContextCompat.getColor(context, ColorResources.gradientMiddle),
                ContextCompat.getColor(context, ColorResources.gradientEnd),
            )
        )

        val design = configurationRepository.createDesign()
        binding!!.footerButton.setIsRectangle(design.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        binding!!.footerButton.setOnClickListener { onSymptomsClicked(it) }

        // Every animated view starts fully transparent so startEntryAnimations can fade it in. The
        // title and subtitle are not hidden.
        binding!!.shimmerLayout.alpha = 0f
        binding!!.descriptionText.alpha = 0f
        binding!!.firstLabel.alpha = 0f
        binding!!.secondLabel.alpha = 0f
        binding!!.footerButton.alpha = 0f

        binding!!.shimmerLayout.postDelayed({
            startEntryAnimations()
        }, 500L)
    }

    /**
     * Requires the host activity to implement Listener. The cast throws otherwise, and it also
     * throws when the fragment is detached and activity is null.
     */
    private fun onSymptomsClicked(it: View) {
        (activity as Listener).onContinue()
    }

    private fun startEntryAnimations() {
        if (binding == null) return
        // Timings are relative to this call. The shimmer block fades in over 0–500 ms and then
        // starts shimmering. The description and first label fade in over 500–1000 ms, the second
        // label over 1000–1500 ms, and the footer button over 1500–2000 ms.
        binding!!.shimmerLayout
            .animate()
            .alpha(1f)
            .setDuration(500L)
            .withEndAction {
                playShimmer()
            }
            .start()
        binding!!.descriptionText
            .animate()
            .alpha(1f)
            .setDuration(500L)
            .setStartDelay(500L)
            .start()
        binding!!.firstLabel
            .animate()
            .alpha(1f)
            .setDuration(500L)
            .setStartDelay(500L)
            .start()
        binding!!.secondLabel
            .animate()
            .alpha(1f)
            .setDuration(500L)
            .setStartDelay(1000L)
            .start()
        binding!!.footerButton
            .animate()
            .alpha(1f)
            .setDuration(500L)
            .setStartDelay(1500L)
            .start()

        // The loop is scheduled here, independently of the fades, so its first replay comes 5 s
        // after the animations start.
        scheduleShimmerLoop()
    }

    private fun playShimmer() {
        // The fade's end action can run after the view is destroyed, so the null binding is
        // checked first.
        if (binding == null) return
        binding!!.shimmerLayout
            .startShimmer()
    }

    // Replays the shimmer every 5 seconds while the view exists.
    private fun scheduleShimmerLoop() {
        if (binding == null) return
        binding!!.shimmerLayout.postDelayed({
            runShimmerLoop()
        }, 5000L)
    }

    private fun runShimmerLoop() {
        // Restarts the shimmer only if the view still exists, and always asks for the next run.
        // scheduleShimmerLoop ends the loop once binding is null.
        binding?.shimmerLayout?.startShimmer()
        scheduleShimmerLoop()
    }

    companion object {
        fun newInstance(
            symptoms: List<OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom>
        ): OnboardingSymptomsInformationFragment {
            return OnboardingSymptomsInformationFragment().apply {
                arguments = Bundle().apply {
                    // Copies the list into an ArrayList because the bundle stores parcelable array
                    // lists. bindSymptoms reads it back under the same "symptoms" key.
                    putParcelableArrayList("symptoms", ArrayList(symptoms))
                }
            }
        }
    }
}
