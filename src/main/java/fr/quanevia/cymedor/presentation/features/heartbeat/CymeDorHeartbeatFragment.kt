/*
 * Plays a looping heartbeat sound while the view exists, and holding a finger on the screen raises
 * it from half to full volume with a repeating vibration. The camera controller is found in
 * onAttach and cleared in onDetach. setupView, run from onViewCreated, creates the player before
 * onResume starts it. onPause pauses playback and vibration, and onDestroyView releases the
 * player.
 */
package fr.quanevia.cymedor.presentation.features.heartbeat

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import camera.CameraController
import camera.TouchListener
import app.binding2.TextLottieBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.TertiaryResourceIds
import app.cymedor.viewmodel.CymeDorViewModel

class CymeDorHeartbeatFragment : Fragment(), TouchListener {

    private var binding: TextLottieBinding? = null
    /**
     * Throws if called before onCreateView or after onDestroy has cleared the binding.
     */
    private fun requireBinding() = binding!!
    private var isHolding = false

    private val viewModel: CymeDorViewModel by viewModel<CymeDorViewModel>()

    private lateinit var heartMediaPlayer: MediaPlayer

    /**
     * Resolved once on first use, and if activity is null then, the cached null turns every
     * vibrate and cancel into a no-op.
     */
    private val vibrator: Vibrator? by lazy { activity?.getSystemService(Vibrator::class.java) }
    private var listener: CameraController? = null

    private fun setupView() {
        listener?.setEnabled(false)
        listener?.stopCapture()
        listener?.setVisible(true)

        if (viewModel.isHeartbeatEnabled()) {
            requireBinding().text.isVisible = true
            requireBinding().animation.isVisible = true
        }

        // Starts at half volume, and handleTouch switches it to 1f while held and back to 0.5f on
        // release.
        heartMediaPlayer = MediaPlayer.create(requireBinding().root.context, TertiaryResourceIds.heartbeatSound).apply {
            isLooping = true
            setVolume(0.5f, 0.5f)
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
        }

        requireBinding().root.setOnTouchListener { _, event ->
            handleTouch(event)
        }
    }

    private fun startVibration() {
        val pattern = longArrayOf(50, 100, 50, 500)
        val amplitudes = intArrayOf(10, 0, 30, 0)
        // Timings pair with amplitudes as 50 ms at 10, 100 ms off, 50 ms at 30 and 500 ms off, so
        // one cycle lasts 700 ms. Repeat index 0 loops it until cancel.
        val effect = VibrationEffect.createWaveform(pattern, amplitudes, 0)
        vibrator?.vibrate(effect)
    }

    private fun stopVibration() {
        vibrator?.cancel()
    }

    /**
     * Returning true for every event keeps the gesture, so UP or CANCEL after DOWN still arrives
     * here and restores the released state.
     */
    override fun handleTouch(event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_DOWN) {
            isHolding = true

            requireBinding().text.isGone = true
            requireBinding().animation.isGone = true

            viewModel.enableHeartbeat()

            listener?.updateBabyCameraPosition(null, null, 2.2f)

            heartMediaPlayer.setVolume(1f, 1f)

            startVibration()
        }

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            isHolding = false

            listener?.stopCapture()

            heartMediaPlayer.setVolume(0.5f, 0.5f)

            stopVibration()
        }

        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val act = activity

        // The activity is checked first, so it wins when both implement CameraController. If
        // neither does, listener stays null and every listener call is skipped.
        if (act is CameraController) {
            listener = act
        } else {
            val parent = parentFragment
            if (parent is CameraController) listener = parent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TextLottieBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        binding = null

        super.onDestroy()
    }

    override fun onDestroyView() {
        heartMediaPlayer.stop()
        heartMediaPlayer.release()

        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null

        super.onDetach()
    }

    override fun onPause() {
        super.onPause()

        stopVibration()

        heartMediaPlayer.pause()
    }

    override fun onResume() {
        super.onResume()

        heartMediaPlayer.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }
}
