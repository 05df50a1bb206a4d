package fr.quanevia.common.view

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import app.binding2.WaveformItemBinding
import app.extensions.DateFormatter
import app.extensions.setMargins2
import app.resources.DrawableIds

import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.audio.presentation.manager.AudioPlayerManager.Audio
import fr.quanevia.audio.presentation.manager.AudioPlayerManager.AudioPlayerListener
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Waveform player row for one Audio. It registers with the shared AudioPlayerManager while attached
 * and reacts only to callbacks whose audio id matches the bound one.
 */
class PostAudioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), AudioPlayerListener {

    private val binding = WaveformItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var currentAudio: Audio? = null
    private var audioPlayer: AudioPlayerManager = AudioPlayerInjector().audioPlayer

    // The view listens to the shared player only while it is attached, so a discarded row is let go.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        audioPlayer.addListener(this)
    }

    override fun onDetachedFromWindow() {
        audioPlayer.removeListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Populates the view with the provided audio.
     *
     * @param audio    The audio to display and control.
     * @param onDelete Optional. A callback to delete this audio. Null if it shouldn't be deletable.
     */
    fun bindAudio(audio: Audio, onDelete: (() -> Unit)? = null) {
        // A recycled view rebinds here. Callbacks for the previous audio are then ignored because
        // currentAudio's id changes.
        currentAudio = audio
        binding.waveform.setWaveColor("#FF8596")
        binding.waveform.setWaveformData(audio.waveform.filterIsInstance<Number>().map { it.toFloat() })
        setupMediaPlayer(audio)
        if (onDelete != null) {
            binding.startIcon.visibility = VISIBLE
            binding.timeText.setMargins2(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18f, Resources.getSystem().displayMetrics).toInt(), 0)
            binding.startIcon.setOnClickListener { onDelete.invoke() }
        } else {
            binding.timeText.setMargins2(0, 0, 0, 0)
            binding.startIcon.visibility = GONE
            // The timer is set only when not deletable. Otherwise it keeps its previous text until
            // onPrepared or progress updates.
            binding.timeText.text = audio.duration?.let { DateFormatter.formatMinutesSeconds(it) } ?: "00:00"
        }
    }

    fun releasePlayer() {
        audioPlayer.cancelNotification()
    }

    private fun setupMediaPlayer(audio: Audio) {
        // If the audio is the current media item, update the button icon accordingly
        if (audioPlayer.isCurrentUrl(audio.url) && audioPlayer.isPlaying) {
            binding.endIcon.setImageResource(DrawableIds.ic_pause_24px)
            startProgressUpdates()
        } else {
            binding.endIcon.setImageResource(DrawableIds.ic_play_24px)
        }
        // Handle touch interaction on the waveform for seeking
        binding.waveform.setOnTouchListener { _, event ->
            var handled = false
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                // A touch x from 0 to width maps to a fraction from 0 to 1. For example, x = 150
                // on a 300 px waveform seeks to 0.5.
                val progress = event.x / binding.waveform.width
                audioPlayer.seekToFraction(progress)
                handled = true
            }
            handled
        }

        binding.endIcon.setOnClickListener {
            if (audioPlayer.isPlayingUrl(audio.url)) {
                audioPlayer.pause()
            } else {
                // Resumes from the waveform's shown progress, so a seek made while paused is kept.
                audioPlayer.play(audio, binding.waveform.progress) // Start audio and seek to the current progress
            }
        }
    }

    /**
     * Each call starts its own polling chain. The chain ends only when this audio stops playing.
     */
    private fun startProgressUpdates() {
        // Use a Handler to update the time display every second while audio is playing
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (audioPlayer.isPlayingUrl(currentAudio?.url)) {
                    val currentTime = audioPlayer.currentPosition
                    // With currentPosition 30000 and duration 120000, progress is 0.25.
                    val progress = currentTime.toFloat() / audioPlayer.duration
                    binding.waveform.progress = progress
                    binding.timeText.text = DateFormatter.formatMinutesSeconds(currentTime.toLong())
                    handler.postDelayed(this, 1000) // Repeat every second
                }
            }
        }, 1000)
    }

    override fun onProgress(currentAudio: Audio, current: Int, duration: Int) {
        if (currentAudio.id == this.currentAudio?.id) {
            binding.waveform.progress = current.toFloat() / duration
            binding.timeText.text = DateFormatter.formatMinutesSeconds(current.toLong())
            // Position 0 while not playing calls pause() on the player.
            if (current == 0 && !audioPlayer.isPlaying) {
                audioPlayer.pause()
            }
        }
    }

    override fun onStop(currentAudio: Audio) {
        if (currentAudio.id == this.currentAudio?.id) {
            binding.endIcon.setImageResource(DrawableIds.ic_play_24px)
        }
    }

    override fun onPrepared(currentAudio: Audio, totalTimeMs: Int) {
        if (currentAudio.id == this.currentAudio?.id) {
            binding.timeText.text = DateFormatter.formatMinutesSeconds(totalTimeMs.toLong())
        }
    }

    override fun onStart(currentAudio: Audio) {
        if (currentAudio.id == this.currentAudio?.id) {
            binding.endIcon.setImageResource(DrawableIds.ic_pause_24px)
            startProgressUpdates()
        } else {
            binding.endIcon.setImageResource(DrawableIds.ic_play_24px)
        }
    }

    class AudioPlayerInjector : KoinComponent {
        val audioPlayer: AudioPlayerManager by inject()
    }
}
