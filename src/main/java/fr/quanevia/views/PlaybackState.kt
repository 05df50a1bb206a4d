package fr.quanevia.views

/** Why the list reports a video's position to its row: the row left the screen, a new video starts, playback paused. */
enum class PlaybackState {
    DETACHED,
    PLAY_NEW_VIDEO,
    PAUSE,
}
