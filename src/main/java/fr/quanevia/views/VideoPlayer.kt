package fr.quanevia.views

import android.widget.FrameLayout

/**
 * Player contract; getVideoInfo() gives the URL, stored watch time and sensitive-attachment flag for
 * the loaded video.
 */
interface VideoPlayer {
    fun getVideoInfo(): VideoInfo?
    fun play()
    fun pause()
    fun release()
    fun setMuted(muted: Boolean)
    fun loadVideo(position: Long, duration: Long, state: PlaybackState)
    fun seekTo(position: Long)
    fun setWatchTime(watchTime: Long)
    fun setProgress(internalVideoWatchTime: Long, uid: Long)
    fun setAutoPlay(autoPlay: Boolean)
    fun getId(): String?
    fun getVideoContainer(): FrameLayout

    data class VideoInfo(
        val videoUrl: String,
        val videoWatchTime: Long,
        val hasSensitiveAttachment: Boolean
    )
}
