/*
 * Wraps one ExoPlayer in a ConstraintLayout, shows it through the inflated player view, and
 * reports playback events to an optional VideoPlayerListener. Construction reads styled
 * attributes, creates the player through initPlayer and sends root clicks either to mute toggling
 * or to the click callback. Media loads through playAsset for bundled webm assets, playUri, or
 * playUrl, which first tries a Koin-provided PlayerCacheManager and falls back to a plain
 * MediaItem. After release the player is null, so every player call does nothing until initPlayer
 * runs again.
 */
package fr.quanevia.video.presentation.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.AssetDataSource
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import player.PlayerCacheManager
import player.VideoPlayerListener
import com.gun0912.tedpermission.provider.TedPermissionProvider
import app.binding2.VideoPlayerBinding4
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import res.R

class VideoPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: VideoPlayerBinding4 =
        VideoPlayerBinding4.inflate(LayoutInflater.from(context), this, true)
    private var player: ExoPlayer? = null
    private var listener: VideoPlayerListener? = null
    /**
     * Resolved from Koin when the view is constructed, and used only by setPlayerVolume to pause
     * that manager when the volume is raised above zero.
     */
    private var audioPlayerManager =
        AudioPlayerManagerProvider().getAudioPlayerManager()

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // Sent every time playback starts, not only once; 0 is reported only when no
                // player exists.
                listener?.onDurationKnown(player?.duration ?: 0)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)

            // Only decoder initialisation failures reach the listener; any other playback error is
            // ignored here.
            if (error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED) {
                listener?.onPlayerError()
            }
        }
    }

    private val analyticsListener: AnalyticsListener = object : AnalyticsListener {
        // The loop check needs the old position to equal the duration exactly: with a duration of
        // 10000, a jump from 10000 to 0 fires onLoopedSeek, but a jump from 9990 to 0 does not.
        override fun onPositionDiscontinuity(
            eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
        ) {
            super.onPositionDiscontinuity(eventTime, oldPosition, newPosition, reason)
            // The video reached its end and restarted from an earlier position.
            if (player?.duration == oldPosition.positionMs && oldPosition.positionMs > newPosition.positionMs) {
                listener?.onLoopedSeek(getDuration())
            }
        }
    }

    init {
        // muteOnClick defaults to false and resizeToFill to true; the array is recycled before the
        // player is created.
        val array = context.obtainStyledAttributes(attrs, R.styleable.VideoPlayerView, defStyleAttr, 0)
        val enableMuteOnClick = array.getBoolean(R.styleable.VideoPlayerView_muteOnClick, false)
        val resizeToFill = array.getBoolean(R.styleable.VideoPlayerView_resizeToFill, true)
        array.recycle()

        initPlayer()

        binding.playerView.apply {
            useController = true
            // A timeout of 0, together with hideOnTouch off, keeps the controller on screen
            // instead of letting it auto-hide.
            controllerShowTimeoutMs = 0
            controllerHideOnTouch = false
            // Zoom fills the view by cropping; when the attribute is false, the layout's own
            // resize mode stays.
            if (resizeToFill) resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        }

        binding.overlayIcon.visibility = View.GONE

        if (enableMuteOnClick) {
            binding.root.setOnClickListener(this::toggleMute)
        } else {
            binding.root.setOnClickListener(this::onPauseClick)
        }
    }

    private fun toggleMute(view: View) {
        // A volume of exactly 1 counts as unmuted and drops to 0; any other value, or a null
        // player, selects 1, and the listener then gets false.
        val isMuted = player?.volume == 1f
        player?.volume = if (isMuted) 0f else 1f

        listener?.onMuteChanged(isMuted)

        animateVolumeIcon(isMuted)
    }

    private fun onPauseClick(view: View) {
        listener?.onVideoClick()
    }

    private fun animateVolumeIcon(isMuted: Boolean) {

        binding.overlayIcon.setImageResource(
            if (isMuted) R.drawable.ic_mute else R.drawable.ic_volume
        )

        // The start action resets the alpha to 0 and shows the icon, which fades in over 500 ms;
        // the end action fades it out over another 500 ms, leaving it transparent but VISIBLE.
        binding.overlayIcon.animate().alpha(1f).setDuration(500).withStartAction {
            showVolumeIcon()
        }.withEndAction {
            hideVolumeIcon()
        }.start()
    }

    private fun showVolumeIcon() {
        binding.overlayIcon.alpha = 0f
        binding.overlayIcon.visibility = View.VISIBLE
    }

    private fun hideVolumeIcon() {
        binding.overlayIcon.animate().alpha(0f).setDuration(500).start()
    }

    /**
     * Passed as the factory in playAsset, so each call yields a new AssetDataSource that reads the
     * app's assets.
     */
    private fun createDataSource(): DataSource {
        return AssetDataSource(context)
    }

    /**
     * Playback is paused and the listeners are detached before release, then the view is unbound
     * and the reference cleared so that initPlayer can build a fresh player.
     */
    fun release() {
        if (player?.isPlaying == true) {
            player?.pause()
        }
        player?.removeAnalyticsListener(analyticsListener)
        player?.removeListener(playerListener)
        player?.release()
        binding.playerView.player = null
        player = null
    }

    fun play() {
        player?.play()
    }

    fun playAsset(video: String, position: Long? = null) {
        player?.stop()

        player?.apply {
            setMediaSource(
                ProgressiveMediaSource.Factory(this@VideoPlayerView::createDataSource).createMediaSource(
                    MediaItem.fromUri(Uri.parse("asset:///videos/" + video + ".webm"))
                )
            )
        }

        player?.prepare()

        player?.seekTo(position ?: 0)
        player?.play()
    }

    fun playUri(videoUri: String) {
        player?.apply {
            setMediaItem(MediaItem.fromUri(videoUri))
            prepare()
            play()
        }
    }

    fun playUrl(videoUrl: String, position: Long? = null, useController: Boolean = false) {
        // Posting defers the media change to the view's message queue, so this call returns before
        // anything is loaded.
        val recyclerActionRunnable = { playVideoInternal(videoUrl, position, useController) }
        post(recyclerActionRunnable)
    }

    private fun playVideoInternal(videoUrl: String, position: Long?, useController: Boolean) {
        binding.playerView.useController = useController
        player?.stop()
        // Any throwable from the Koin lookup or from building the source falls back to a plain
        // MediaItem, which the player's default source factory handles.
        try {
            player?.apply {
                setMediaSource(MediaItemFactoryProvider().getFactory().createMediaSource(videoUrl))
            }
        } catch (t: Throwable) {
            player?.setMediaItem(MediaItem.fromUri(videoUrl))
        }
        player?.prepare()
        player?.seekTo(position ?: 0)
        player?.play()
    }

    fun initPlayer() {
        if (player == null) {
            // Buffers at least 32768 ms and at most 65536 ms, needs 1500 ms before starting, and
            // needs 2000 ms after a rebuffer.
            val loadControl = DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                    32 * 1024,
                    64 * 1024,
                    1500,
                    2000,
                ).build()

            // The player is built only when none exists, from TedPermissionProvider's context
            // rather than the view's, with both listeners attached before it is bound to the view.
            player = ExoPlayer.Builder(TedPermissionProvider.context)
                .setLoadControl(loadControl)
                .build()
                .apply { addListener(playerListener) }
                .apply { addAnalyticsListener(analyticsListener) }
            binding.playerView.player = player
        }
    }

    /**
     * Stops only while playing; a paused or buffering player stays prepared.
     */
    fun stopPlayback() {
        if (player?.isPlaying == true) {
            player?.stop()
        }
    }

    fun getDuration(): Long {
        return player?.duration ?: 0L
    }

    fun getListener(): VideoPlayerListener? {
        return listener
    }

    fun setListener(listener: VideoPlayerListener?) {
        this.listener = listener
    }

    fun getPlayerVolume(): Float? {
        return player?.volume
    }

    /**
     * A null volume is ignored; a positive one pauses the audio manager before it is applied,
     * while zero only sets the volume.
     */
    fun setPlayerVolume(volume: Float?) {
        volume?.let {
            if (it > 0f) {
                audioPlayerManager.pause()
            }
            player?.volume = it
        }
    }

    fun getPosition(): Long {
        return player?.currentPosition ?: 0L
    }

    /**
     * Returns the PlayerView itself, not a captured image.
     */
    fun getVideoFrame() = binding.playerView

    /**
     * A new provider is created on each playVideoInternal call, so the PlayerCacheManager is
     * looked up from Koin again, lazily, on the first getFactory.
     */
    internal class MediaItemFactoryProvider : KoinComponent {
        private val factoryLazy = lazy(KoinPlatformTools.defaultLazyMode()) {
            getKoin().get<PlayerCacheManager>()
        }

        fun getFactory(): PlayerCacheManager {
            return factoryLazy.value
        }
    }

    /**
     * Resolves AudioPlayerManager lazily from Koin on the first call to getAudioPlayerManager.
     */
    internal class AudioPlayerManagerProvider : KoinComponent {
        private val managerLazy = lazy(KoinPlatformTools.defaultLazyMode()) {
            getKoin().get<AudioPlayerManager>()
        }

        fun getAudioPlayerManager(): AudioPlayerManager {
            return managerLazy.value
        }
    }
}
