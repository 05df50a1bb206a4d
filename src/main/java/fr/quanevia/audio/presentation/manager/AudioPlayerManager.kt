package fr.quanevia.audio.presentation.manager

import android.os.Parcel
import android.os.Parcelable
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import fr.quanevia.content.domain.entity.TrackableDataEntity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The audio player of the feed's audio posts and audio ads: one track at a time, shared by every row, which
 * follow it through [AudioPlayerListener] (started, stopped, prepared, and its position each second).
 */
class AudioPlayerManager : KoinComponent {

    /** What a row hears of the shared player; [onProgress] comes each second while a track plays. */
    interface AudioPlayerListener {
        fun onStart(currentAudio: Audio)
        fun onStop(currentAudio: Audio)
        fun onProgress(currentAudio: Audio, current: Int, duration: Int)
        fun onPrepared(currentAudio: Audio, totalTimeMs: Int)
    }

    private val application: Application by inject()
    private val listeners = LinkedHashSet<AudioPlayerListener>()
    private val handler = Handler(Looper.getMainLooper())

    /** The track loaded in the player, playing or paused; null before the first [play]. */
    var currentAudio: Audio? = null
        private set

    private val progressTick = object : Runnable {
        override fun run() {
            val audio = currentAudio ?: return
            if (!isPlaying) return
            listeners.toList().forEach { it.onProgress(audio, currentPosition, duration) }
            handler.postDelayed(this, 1000)
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(playing: Boolean) {
            val audio = currentAudio ?: return
            if (playing) {
                listeners.toList().forEach { it.onStart(audio) }
                handler.removeCallbacks(progressTick)
                handler.post(progressTick)
            } else {
                handler.removeCallbacks(progressTick)
                listeners.toList().forEach { it.onStop(audio) }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            val audio = currentAudio ?: return
            if (playbackState == Player.STATE_READY) listeners.toList().forEach { it.onPrepared(audio, duration) }
        }
    }

    fun addListener(listener: AudioPlayerListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AudioPlayerListener) {
        listeners.remove(listener)
    }

    /** Whether the player is playing right now. */
    val isPlaying: Boolean
        get() = player?.isPlaying == true

    /** The position in the loaded track, in ms; 0 with no track. */
    val currentPosition: Int
        get() = player?.currentPosition?.toInt() ?: 0

    /** The length of the loaded track in ms, once known; 0 before. */
    val duration: Int
        get() = player?.duration?.takeIf { it > 0 }?.toInt() ?: 0

    fun isCurrentUrl(url: String?): Boolean = url != null && currentAudio?.url == url

    fun isPlayingUrl(url: String?): Boolean = isPlaying && isCurrentUrl(url)

    /**
     * Loads [audio] and plays it from [startFraction] of its length (0f = its start); the track already loaded
     * just goes on from there.
     */
    fun play(audio: Audio, startFraction: Float = 0f) {
        val exoPlayer = player ?: ExoPlayer.Builder(application).build().also {
            it.addListener(playerListener)
            player = it
        }
        if (!isCurrentUrl(audio.url)) {
            currentAudio = audio
            exoPlayer.setMediaItem(MediaItem.fromUri(audio.url))
            exoPlayer.prepare()
            val knownLength = audio.duration ?: 0L
            if (startFraction > 0f && knownLength > 0) exoPlayer.seekTo((knownLength * startFraction).toLong())
        }
        exoPlayer.play()
    }

    /** Plays the loaded track again where it was paused; nothing happens before a first [play]. */
    fun playDefaults() {
        currentAudio?.let { player?.play() }
    }

    /** Moves the loaded track to [fraction] of its length (0f..1f). */
    fun seekToFraction(fraction: Float) {
        val length = player?.duration?.takeIf { it > 0 } ?: return
        player?.seekTo((length * fraction.coerceIn(0f, 1f)).toLong())
    }

    /** The player posts no media notification, so there is none to take away. */
    fun cancelNotification() = Unit

    /** The player of the current track; set by the playing side, null while nothing has played. */
    internal var player: Player? = null

    /**
     * Pauses the current track (the video player calls this when it turns audible). The track and
     * its position stay loaded, so playing again resumes where it stopped; nothing happens when no
     * track plays.
     */
    fun pause() {
        player?.takeIf { it.isPlaying }?.pause()
    }

    /** Where the current track stood when [recordProgressIfPlaying] last found it playing, in ms. */
    var recordedPositionMs: Long? = null
        private set

    /**
     * Keeps the playing track's position when the main screen goes away (AppLifecycleObserver), so
     * the track can resume there; nothing is recorded when no track plays.
     */
    fun recordProgressIfPlaying() {
        player?.takeIf { it.isPlaying }?.let { recordedPositionMs = it.currentPosition }
    }

    /** One playable track: its [url], the texts and picture shown with it, and its waveform. */
    data class Audio(
        val id: String,
        val url: String,
        val title: String,
        val subtitle: String?,
        val imageUrl: String?,
        val waveform: List<Any?>,
        val description: String?,
        val duration: Long?,
        val trackableData: TrackableDataEntity?,
    ) : Parcelable {

        /** Written in the order [createFromParcel] reads back; nullable values after a 0/1 flag. */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(url)
            out.writeString(title)
            out.writeString(subtitle)
            out.writeString(imageUrl)
            out.writeList(waveform)
            out.writeString(description)
            if (duration == null) out.writeInt(0) else { out.writeInt(1); out.writeLong(duration) }
            if (trackableData == null) out.writeInt(0) else { out.writeInt(1); trackableData.writeToParcel(out, flags) }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio = Audio(
                id = parcel.readString().orEmpty(),
                url = parcel.readString().orEmpty(),
                title = parcel.readString().orEmpty(),
                subtitle = parcel.readString(),
                imageUrl = parcel.readString(),
                waveform = ArrayList<Any?>().also { parcel.readList(it, Audio::class.java.classLoader) },
                description = parcel.readString(),
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                trackableData = if (parcel.readInt() == 0) null else TrackableDataEntity.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<Audio?> = arrayOfNulls(size)
        }
    }
}
