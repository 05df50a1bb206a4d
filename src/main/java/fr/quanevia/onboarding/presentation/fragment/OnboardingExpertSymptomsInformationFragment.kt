/*
 * Shows an onboarding screen that highlights the largest symptom percentage, fades in a shimmer
 * and a description, and plays a looping video with a mute toggle. bindViews sets up the views
 * once the view exists. onResume starts the video and onPause releases it. When the video loops
 * back, the player is released and the host activity is told to continue. Delayed callbacks can
 * run after the view is destroyed, so each one checks binding first.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.binding2.VideoShimmerBinding
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom
import fr.quanevia.common.view.shimmer.ShimmerConfig
import player.VideoPlayerListener
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import ui.setGradientText

class OnboardingExpertSymptomsInformationFragment : Fragment() {
    /**
     * Activity interface for receiving events.
     */
    interface Listener {
        /**
         * Callback called when the fragment is done.
         */
        fun onContinue()
    }

    companion object {
        /**
         * Create a new [OnboardingExpertSymptomsInformationFragment].
         *
         * @param symptoms The symptoms to show.
         *
         * @return a new [OnboardingExpertSymptomsInformationFragment].
         */
        fun create(symptoms: List<Symptom>): OnboardingExpertSymptomsInformationFragment {
            val fragment = OnboardingExpertSymptomsInformationFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList("symptoms", ArrayList(symptoms))
            }
            return fragment
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the posted callbacks null-check it so
     * they do nothing once the view is gone.
     */
    private var binding: VideoShimmerBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        VideoShimmerBinding.inflate(layoutInflater, container, false).also {
            binding = it
        }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun bindViews() {
        val context = requireBinding().root.context
        // Sorted highest first so the title shows the largest percentage; for percentages 30 and
        // 70 the title reads "70". A missing list becomes empty.
        val symptoms = (requireArguments().getParcelableArrayList<Symptom>("symptoms") ?: emptyList())
                .sortedByDescending { it.percentage }

        requireBinding().shimmerLayout.setShimmer(
            ShimmerConfig.ShimmerBuilder()
                .setDuration(1000)
                .setBaseAlpha(1f)
                .setDirection(0)
                .setHighlightAlpha(0.8f)
                .setTilt(10f)
                .setRepeatCount(0)
                .build(),
        )

        // Only exactly one entry keyed "no_symptoms" counts as the no-symptoms case; that key
        // mixed with other symptoms still uses the symptoms text.
        val noSymptoms = symptoms.size == 1 && symptoms.first().key == "no_symptoms"

        requireBinding().descriptionText.setText(
            if (noSymptoms) {
                ResourceIds.noSymptomsDescription
            } else {
                ResourceIds.symptomsDescription
            },
        )

        requireBinding().titleText.setGradientText(
            text = (symptoms.firstOrNull()?.percentage ?: 88).toString(),
            gradient = intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientStart),
                ContextCompat.getColor(context, ColorResources.gradientCenter),
            ),
        )

        requireBinding().footerText.setGradientText(
            text = "%",
            gradient = intArrayOf(
                ContextCompat.getColor(context, ColorResources.gradientCenter),
                ContextCompat.getColor(context, ColorResources.percentGradientEnd),
            ),
        )

        // Both start invisible so the delayed block below can fade them in.
        requireBinding().shimmerLayout.alpha = 0f
        requireBinding().descriptionText.alpha = 0f

        // After 500 ms the shimmer fades in over 500 ms and then starts. The description waits a
        // further 500 ms, so it fades in from about 1000 ms to 1500 ms, after the shimmer has
        // finished appearing.
        requireBinding().shimmerLayout.postDelayed(
            {
                if (binding == null) return@postDelayed
                requireBinding().shimmerLayout.animate().alpha(1f).setDuration(500).withEndAction {
                    if (binding == null) return@withEndAction
                    requireBinding().shimmerLayout.startShimmer()
                }.start()

                requireBinding().descriptionText.animate().alpha(1f).setDuration(500).setStartDelay(500).start()

                scheduleRepeat()
            },
            500,
        )

        requireBinding().image.setOnClickListener {
            // Only a volume of exactly 1f counts as unmuted; any other level is treated as muted
            // and the click sets it to 1f.
            val isUnmute = requireBinding().videoPlayer.getPlayerVolume() == 1f
            requireBinding().videoPlayer.setPlayerVolume(if (isUnmute) 0f else 1f)

            requireBinding().image.setImageResource(if (isUnmute) DrawableIds.volumeOff else DrawableIds.volumeOn)
        }

        // Set the initial image based on the current state of the video player
        requireBinding().image.setImageResource(if (requireBinding().videoPlayer.getPlayerVolume() == 0f) DrawableIds.volumeOff else DrawableIds.volumeOn)

        requireBinding().videoPlayer.setListener(object : VideoPlayerListener {
            // The video reaching its loop point ends the screen, so the player is freed before the
            // activity moves on.
            override fun onLoopedSeek(duration: Long) {
                if (binding == null) return

                requireBinding().videoPlayer.release()

                (activity as Listener).onContinue()
            }

            override fun onFirstFrameRendered(drawTime: Long) {
                if (binding == null) return
                // The divider stays visible until video frames appear; onPause shows it again for
                // the next playback.
                requireBinding().divider.visibility = View.GONE
            }
        })
    }

    // Replays the shimmer every five seconds while the view exists.
    private fun scheduleRepeat() {
        // The chain stops once the view is destroyed, because each run checks binding before
        // posting the next one.
        if (binding == null) return
        requireBinding().shimmerLayout.postDelayed(
            {
                if (binding == null) return@postDelayed
                requireBinding().shimmerLayout.startShimmer()
                scheduleRepeat()
            },
            5000,
        )
    }

    /**
     * Throws if called outside the view's lifetime, so late callbacks must check binding first.
     */
    private fun requireBinding(): VideoShimmerBinding {
        return binding!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    override fun onResume() {
        super.onResume()
        requireBinding().videoPlayer.initPlayer()

        // Not sorted here, because the no-symptoms check only matches a single-entry list, where
        // order cannot matter.
        val symptoms = requireArguments().getParcelableArrayList<Symptom>("symptoms") ?: emptyList()

        val noSymptoms = symptoms.size == 1 && symptoms.first().key == "no_symptoms"

        // The player is set up again on every resume because onPause releases it.
        requireBinding().videoPlayer.playAsset(if (noSymptoms) "onboarding-no-symptoms" else "onboarding-symptoms")
    }

    override fun onPause() {
        requireBinding().videoPlayer.release()
        requireBinding().divider.visibility = View.VISIBLE
        super.onPause()
    }
}
