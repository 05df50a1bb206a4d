/*
 * Shows one advertising audio item, or a series of them, in a list row and drives playback on a
 * player resolved through Koin. bind stores the item, fills the row from the audio at the current
 * index and, when there are several audios, builds one selectable series entry per audio. The
 * player listener, registered only while the row is attached, ignores every event whose audio id
 * differs from the current entry. For a matching event it updates the play icon, waveform
 * progress, times, spinning artwork and series highlight. Picking a series entry switches the
 * player to that audio and leaves resuming it to the prepared callback.
 */
package me

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LottieStatusBinding
import app.binding2.WaveformBinding
import app.extensions.loadImageWithTag
import app.resources.ColorResources
import app.resources.DrawableIds
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.audio.presentation.manager.AudioPlayerManager.Audio
import fr.quanevia.content.presentation.model.AdvertisingAudioItemUIModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdvertisingAudioViewHolder(
    private val binding: WaveformBinding,
    private val listener: ContentCellListener
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The player is shared across rows, so each callback below first checks that the event's audio
     * is this row's current entry.
     */
    private var audioPlayer = KoinPlayerHolder().resolvePlayer()
    private var item: AdvertisingAudioItemUIModel? = null
    /**
     * Index into item.audios of the entry shown and played; it is read through clampCurrentIndex,
     * so a stale value past the list end falls back to 0.
     */
    private var currentIndex: Int = 0

    // Set when a series entry is picked; playback resumes once that audio is prepared.
    private var seekPending: Boolean = false

    /**
     * Spins the playback row one full turn every 2 s at constant speed, repeating until cancelled;
     * onStart fades the row in and only then restarts this.
     */
    private val rotationAnimator = ObjectAnimator
        .ofFloat(binding.playbackRow, View.ROTATION, 0f, 360f)
        .apply {
            duration = 2000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
        }

    /**
     * One binding per audio in a series, in the same order as item.audios, so a list index is also
     * an audio index; it is rebuilt on each bind.
     */
    private val seriesViews = ArrayList<LottieStatusBinding>()

    init {
        val playerListener = object : AudioPlayerManager.AudioPlayerListener {
            // Swaps to the pause icon and starts the one-second polling loop, then fades the
            // playback row from transparent to opaque and restarts the rotation when the fade
            // ends.
            override fun onStart(currentAudio: Audio) {
                if (currentAudio.id == item?.audios?.get(clampCurrentIndex())?.id) {
                    binding.backIcon.setImageResource(DrawableIds.ic_pause)
                    startProgressLoop()
                    binding.playbackRow.alpha = 0f
                    binding.playbackRow
                        .animate()
                        .alpha(1f)
                        .withEndAction { restartRotation() }
                        .start()

                    updateSeriesHighlight()
                }
            }

            override fun onProgress(currentAudio: Audio, position: Int, duration: Int) {
                if (currentAudio.id == item?.audios?.get(clampCurrentIndex())?.id) {
                    // Progress is a fraction: position 30000 of duration 120000 gives 0.25 of the
                    // waveform filled.
                    binding.waveformView.progress = position / duration.toFloat()
                    binding.timeText.text = formatMillis(position)
                }
            }

            override fun onStop(currentAudio: Audio) {
                if (currentAudio.id == item?.audios?.get(clampCurrentIndex())?.id) {
                    binding.backIcon.setImageResource(DrawableIds.ic_play)
                    // Hiding the row by alpha keeps its space in the layout.
                    binding.playbackRow.alpha = 0f
                    updateSeriesHighlight()
                }
            }

            override fun onPrepared(currentAudio: Audio, totalTimeMs: Int) {
                if (currentAudio.id == item?.audios?.get(clampCurrentIndex())?.id) {
                    binding.statusText.text = formatMillis(totalTimeMs)
                    // Only a series pick sets seekPending, so the preparation that follows
                    // selectSeriesItem resumes playback once, and later preparations of the same
                    // audio do not.
                    if (seekPending) {
                        seekPending = false
                        audioPlayer.playDefaults()
                    }
                }
            }
        }
        // The holder listens to the shared player only while its row is attached, so a discarded holder is let go.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = audioPlayer.addListener(playerListener)
            override fun onViewDetachedFromWindow(v: View) = audioPlayer.removeListener(playerListener)
        })

        binding.playButton.setOnClickListener { onDetailsClick(it) }
    }

    /**
     * Whole seconds only, and minutes are not wrapped into hours: 125000 ms gives 125 s, so
     * "02:05", and 3700000 ms gives "61:40".
     */
    private fun formatMillis(ms: Int): String {
        val totalSec = ms / 1000
        val m = totalSec / 60
        val s = totalSec % 60
        return String.format("%02d:%02d", m, s)
    }

    /**
     * Resets currentIndex to 0 in place when it is past the last audio, including when no item is
     * bound or the list is empty.
     */
    private fun clampCurrentIndex(): Int {
        val size = item?.audios?.size ?: 0
        if (currentIndex >= size) currentIndex = 0
        return currentIndex
    }

    /**
     * Order matters: the new entry is bound to the views, the player pauses whatever it holds and
     * is handed the new audio, and seekPending then lets onPrepared start it.
     */
    private fun selectSeriesItem(newIndex: Int) {
        currentIndex = newIndex
        item?.audios?.get(clampCurrentIndex())?.let { audio ->
            bindAudio(audio)
            audioPlayer.pause()
            audioPlayer.play(audio)
            seekPending = true
        }

        updateSeriesHighlight()
    }

    private fun bindAudio(audio: Audio) {
        // Only numeric waveform samples are kept, converted to Float; other entries are dropped.
        binding.waveformView.setWaveformData(audio.waveform.mapNotNull { (it as? Number)?.toFloat() })
        binding.titleText.text = Html.fromHtml(audio.title, 0)
        binding.nameText.text = audio.subtitle
        binding.durationText.text = audio.description
        // The extra argument is 8 dp in pixels from the system display metrics, for example 16 px
        // at density 2.0.
        binding.moreIcon.loadImageWithTag(audio.imageUrl,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        )
    }

    private fun restartRotation() {
        // Cancelling first makes each restart begin a fresh turn from 0 degrees.
        rotationAnimator.cancel()
        rotationAnimator.start()
    }

    /**
     * If the player already holds this audio's url, the icon mirrors its state and a playing track
     * gets the progress loop; otherwise binding hands this audio to the player. The touch and
     * click handlers are then set for this audio.
     */
    private fun bindControls(audio: Audio) {
        with(binding) {
            if (audioPlayer.isCurrentUrl(audio.url)) {
                if (audioPlayer.isPlaying) {
                    backIcon.setImageResource(DrawableIds.ic_pause)
                    startProgressLoop()
                } else {
                    backIcon.setImageResource(DrawableIds.ic_play)
                }
            } else {
                audioPlayer.play(audio)
            }

            waveformView.setOnTouchListener { _, event ->
                onWaveformTouch(binding, event)
            }

            backIcon.setOnClickListener { onPlayClicked(audio, it) }
        }
    }

    /**
     * Down and move both seek, so a tap jumps and a drag scrubs: on a 400 px wide waveform, x =
     * 100 seeks to 0.25. Returning true for down keeps the following move events coming to this
     * listener.
     */
    private fun onWaveformTouch(binding: WaveformBinding, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> {
                val barWidth = binding.waveformView.width.toFloat()
                val x = event.x
                val ratio = x / barWidth
                audioPlayer.seekToFraction(ratio)
                true
            }
            else -> false
        }
    }

    /**
     * Toggles playback: pauses when this url is playing, otherwise asks the player to resume with
     * playDefaults rather than passing this audio again.
     */
    private fun onPlayClicked(audio: Audio, view: View) {
        if (audioPlayer.isPlayingUrl(audio.url)) {
            audioPlayer.pause()
        } else {
            audioPlayer.playDefaults()
        }
    }

    /**
     * The current entry gets the selected text colour and a visible loader and line, with the
     * animation running only while its url is playing; every other entry gets the default colour,
     * with loader and line gone.
     */
    private fun updateSeriesHighlight() {
        val current = item?.audios?.get(clampCurrentIndex())?.url
        val isCurrentPlaying = audioPlayer.isPlayingUrl(current)
        seriesViews.forEachIndexed { i, o ->
            if (i == clampCurrentIndex()) {
                o.timeContact.setTextColor(
                    binding.root.context.getColor(ColorResources.selected_text)
                )
                o.animLoading.visibility = View.VISIBLE
                o.greyLine.visibility = View.VISIBLE
                if (isCurrentPlaying) {
                    o.animLoading.playAnimation()
                } else {
                    o.animLoading.pauseAnimation()
                }
            } else {
                o.timeContact.setTextColor(
                    binding.root.context.getColor(ColorResources.default_text)
                )
                o.animLoading.visibility = View.GONE
                o.greyLine.visibility = View.GONE
            }
        }
    }

    /**
     * Polls the player once a second on the main thread; the runnable reposts itself only while
     * the current entry's url is playing, so the loop ends on the first tick after playback stops
     * or the entry changes.
     */
    private fun startProgressLoop() {
        val handler = Handler(Looper.getMainLooper())
        val runnable = object : Runnable {
            override fun run() {
                if (audioPlayer.isPlayingUrl(item?.audios?.get(clampCurrentIndex())?.url)) {
                    val pos = audioPlayer.currentPosition
                    val dur = audioPlayer.duration
                    binding.waveformView.progress = pos / dur.toFloat()
                    binding.timeText.text = formatMillis(pos)
                    handler.postDelayed(this, 1000)
                }
            }
        }
        handler.postDelayed(runnable, 1000)
    }

    /**
     * Does nothing while no item is bound or the item has no CTA url.
     */
    private fun onDetailsClick(view: View) {
        item?.ctaUrl?.let { listener.onCtaClick(it) }
    }

    fun bind(item: AdvertisingAudioItemUIModel) {
        // A different item, by equality, starts from its first audio; rebinding an equal item
        // keeps the chosen series entry.
        if (this.item != item) currentIndex = 0
        this.item = item
        // The list must hold at least one audio, since the index may reset to 0 and is read
        // directly.
        val audio = item.audios[clampCurrentIndex()]
        if (item.ctaText.isNullOrEmpty()) {
            binding.playButton.visibility = View.GONE
        } else {
            binding.playButton.text = item.ctaText
            binding.playButton.visibility = View.VISIBLE
        }
        bindAudio(audio)
        bindControls(audio)
        if (item.audios.size > 1) {
            binding.dateText.visibility = View.VISIBLE
            binding.infoRow.visibility = View.VISIBLE
            // Old entry views and their bindings are cleared together, so seriesViews stays
            // index-aligned with the new audios.
            binding.infoRow.removeAllViews()
            seriesViews.clear()

            item.audios.forEachIndexed { i, a ->
                val o = LottieStatusBinding.inflate(LayoutInflater.from(binding.root.context))
                o.timeContact.text = a.title
                o.nameContact.text = a.subtitle
                o.iconContact.loadImageWithTag(a.imageUrl,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
                )
                // Each click listener captures its own index i, which becomes currentIndex in
                // selectSeriesItem.
                o.root.setOnClickListener { selectSeriesItem(i) }
                seriesViews.add(o)
                binding.infoRow.addView(o.root)
            }
            updateSeriesHighlight()
        } else {
            binding.dateText.visibility = View.GONE
            binding.infoRow.visibility = View.GONE
        }
    }

    /**
     * Null until bind has run.
     */
    fun getItems(): List<Audio>? {
        return item?.audios
    }

    // Resolves the shared audio player through Koin.
    class KoinPlayerHolder : KoinComponent {
        private val player: AudioPlayerManager by inject()

        fun resolvePlayer(): AudioPlayerManager = player
    }
}
