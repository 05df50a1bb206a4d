package fr.quanevia.audio.presentation.manager

import android.os.Parcel
import android.os.Parcelable
import androidx.media3.common.Player
import fr.quanevia.content.domain.entity.TrackableDataEntity

/**
 * The audio player of the feed's audio posts and audio ads. For now it holds only the [Audio] track
 * that the content models carry (the player itself comes in with its view holders).
 */
class AudioPlayerManager {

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
