/*
 * Plays the video of one onboarding step full screen, with a mute toggle and one of two ways to
 * move on. The step is passed in the arguments under "data". Both onResume and setUpViews read it
 * back from there. The player is built and started in onResume and released in onPause. An overlay
 * covers the player until a listener sees the first frame drawn. If the step has no continue
 * button, the step advances on the player's loop callback. Otherwise a button appears after 2000
 * ms and advances on click. Advancing goes through the host activity, which must implement
 * Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.VideoFooterBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import org.koin.android.ext.android.inject
import player.VideoPlayerListener
import app.resources.DrawableIds

class OnboardingExpertFullScreenVideoFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. binding2 throws outside that window,
     * so late callbacks check this field first.
     */
    private var binding: VideoFooterBinding? = null
    private val settings by inject<OnboardingDesignProvider>()

    companion object {
        fun newInstance(data: OnboardingConfigurationStep.ExpertFullScreenVideo) : OnboardingExpertFullScreenVideoFragment {

            val bundle = Bundle()
            val fragment = OnboardingExpertFullScreenVideoFragment()

            bundle.putParcelable("data", data)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val binding2
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
            // Inflated without attaching to the container; the fragment manager adds the returned
            // root itself.
            binding = VideoFooterBinding.inflate(layoutInflater, container, false)
            return binding2.root
    }

    override fun onDestroyView() {
        // Cleared so that player or delayed callbacks arriving after the view is gone return early
        // instead of failing in binding2.
        binding = null
        super.onDestroyView()
    }

    interface Listener {
        fun onContinueClicked(data: OnboardingConfigurationStep.ExpertFullScreenVideo)
    }

    override fun onPause() {
        // The player is released on every pause and rebuilt in onResume. Showing the overlay again
        // keeps it covering the player until the new first frame renders.
        binding2.videoPlayer.release()
        binding2.overlayView.visibility = View.VISIBLE
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // initPlayer runs before playAsset. If the argument is missing, the player is initialized
        // but nothing plays.
        binding2.videoPlayer.initPlayer()
        val data = requireArguments().getParcelable<OnboardingConfigurationStep.ExpertFullScreenVideo>("data") ?: return
        binding2.videoPlayer.playAsset(data.video)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
    }

    private fun setUpViews() {
        val data = requireArguments().getParcelable<OnboardingConfigurationStep.ExpertFullScreenVideo>("data") ?: return

        binding2.footerButton.visibility = View.GONE
        binding2.footerButton.setIsRectangle(settings.createDesign().buttonStyle == ButtonShape.RECTANGLE)
        // Casts the host activity, so a host not implementing Listener throws ClassCastException
        // on click.
        binding2.footerButton.setOnClickListener { (activity as Listener).onContinueClicked(data) }

        binding2.footerButton.setText(data.continueButton)
        binding2.imageView.setOnClickListener {
            // A volume of exactly 1f counts as unmuted, so the click sets 0f and shows the
            // volumeOff icon. Any other value, such as 0f or 0.5f, is set to 1f with the volumeOn
            // icon.
            val muteClicked = binding2.videoPlayer.getPlayerVolume() == 1f
            binding2.videoPlayer.setPlayerVolume((if (muteClicked) 0f else 1f))
            binding2.imageView.setImageResource(if (muteClicked) DrawableIds.volumeOff else DrawableIds.volumeOn)
        }
        // The initial icon shows volumeOff only for exactly 0f.
        binding2.imageView.setImageResource(if (binding2.videoPlayer.getPlayerVolume()==0f) DrawableIds.volumeOff else DrawableIds.volumeOn)

        if (data.continueButton == null) {
            // Without a continue button, the player callback moves on to the next step
            binding2.videoPlayer.setListener(object : VideoPlayerListener {
                // The first loop back to the start releases the player and advances, so the
                // step ends once the video has played through.
                override fun onLoopedSeek(duration: Long) {
                    // Returns if the view was already destroyed, since binding2 would throw.
                    binding?:return
                    binding2.videoPlayer.release()
                    (activity as Listener).onContinueClicked(data)
                }
                override fun onFirstFrameRendered(drawTime: Long) { binding ?: return; binding2.overlayView.visibility = View.GONE }
            })
        } else {
            // Reveal the continue button after a short delay
            binding2.footerButton.postDelayed({
                // If the view is destroyed within the 2000 ms, the button is never touched.
                binding?:return@postDelayed
                binding2.footerButton.visibility = View.VISIBLE
            }, 2000)
            // This listener only hides the overlay; in this branch moving on is left to the footer
            // button.
            binding2.videoPlayer.setListener(object : VideoPlayerListener {
                override fun onFirstFrameRendered(drawTime: Long) { binding ?: return; binding2.overlayView.visibility = View.GONE }
            })
        }
    }
}
