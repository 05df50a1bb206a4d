package player

/**
 * Events of a video player view (`VideoPlayerView`) to its screen; each has an empty default, so a screen overrides
 * only the ones it needs.
 */
interface VideoPlayerListener {
    /** Playback started and the video's length, in milliseconds, is known. */
    fun onDurationKnown(duration: Long) {}

    /** The decoder could not start: the video cannot play on this device. */
    fun onPlayerError() {}

    /** The video reached its end and started over; [duration] is its length in milliseconds. */
    fun onLoopedSeek(duration: Long) {}

    /** The sound was switched by a tap on the video. */
    fun onMuteChanged(isMuted: Boolean) {}

    /** The video was tapped (when a tap does not switch the sound). */
    fun onVideoClick() {}

    /** The first frame is on screen, [drawTime] milliseconds after playback was asked for. */
    fun onFirstFrameRendered(drawTime: Long) {}
}
