/*
 * A RecyclerView view holder for a sponsored video post. It binds the author header and the media
 * view, and it implements VideoPlayer so an outside player controller can drive playback. bindItem
 * stores the item in currentItem, which every callback that depends on the item reads. Those
 * callbacks do nothing until the first bind. Playback position is written back into the item's
 * video watch time and reported through PostVideoListener. Header and video clicks are also
 * forwarded to that listener.
 */
package me

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostItemBinding2
import app.resources.ResourceIds
import fr.quanevia.analytics.trackers.MuteVideoTracker
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUIModel
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUiModel
import fr.quanevia.design.molecules.post.PostMedia
import fr.quanevia.video.presentation.view.VideoPlayerView
import fr.quanevia.views.VideoPlayer
import fr.quanevia.views.PlaybackState

class AdvertisingVideoViewHolder(
    private val binding: PostItemBinding2,
    private val listener: PostVideoListener
) : RecyclerView.ViewHolder(binding.root),
    VideoPlayer {

    /**
     * Replaced on every bindItem, so after recycling the player callbacks act on the newest item.
     */
    private var currentItem: AdvertisingVideoItemUIModel? = null

    fun bindItem(item: AdvertisingVideoItemUIModel) {
        currentItem = item
        bindHeader(item)
        bindVideo(item)
    }

    private fun bindHeader(entity: AdvertisingVideoItemUIModel) {
        with(binding.header) {
            setPicture(entity.ownerPictureUrl, entity.ownerId)
            setFirstName(entity.ownerUsername)
            setCertified(entity.ownerIsCertified)
            setSponsored(ResourceIds.global_sponsored)
            // The click handler captures this entity, not currentItem.
            setOnPictureOrFirstnameClickListener { onHeaderClick(entity) }
        }
    }

    private fun bindVideo(entity: AdvertisingVideoItemUIModel) {
        binding.media.applyAspectRatio(
            entity.video?.thumbnailUrl,
            entity.video?.videoUrl,
            entity.aspectRatio,
            false,
            false,
            object : PostMedia.PostMediaCallback {
                override fun onVideoClick() {
                    // Opens the ad's call-to-action URL. Nothing happens when the item, its video
                    // or the URL is null.
                    currentItem?.video?.ctaUrl?.let { listener.onVideoClicked(it) }
                }

                override fun onPictureClick() {}

                override fun onRevealClick() {}

                // Toggles the player between full volume and muted
                override fun onVolumeClick() {
                    binding.media.videoView?.let {
                        if (it is VideoPlayerView) {
                            // True when the volume is currently 1, meaning the click is about to
                            // mute. For example, volume 1 gives 0, the mute icon is set and
                            // setAutoPlay(true) runs. Any other volume, such as 0, gives 1 and
                            // setAutoPlay(false), which does nothing.
                            val isMuted = it.getPlayerVolume() == 1f
                            it.setPlayerVolume(if (isMuted) 0f else 1f)
                            binding.media.setVolumeMuted(isMuted)
                            setAutoPlay(isMuted)
                        }
                    }
                }
            })
    }

    private fun onHeaderClick(entity: AdvertisingVideoItemUIModel) {
        listener.onAuthorClick(entity)
    }

    override fun getId(): String? {
        return currentItem?.id
    }

    override fun getVideoInfo(): VideoPlayer.VideoInfo? {
        // Passes the stored watch time, so playback can resume where loadVideo or setWatchTime
        // last left it.
        return currentItem?.video?.let { VideoPlayer.VideoInfo(it.videoUrl, it.videoWatchTime,false) }
    }

    override fun getVideoContainer(): FrameLayout {
        return binding.media.videoFrame
    }

    override fun loadVideo(position: Long, duration: Long, state: PlaybackState) {
        currentItem?.let {
            // Swaps the media view to video mode, then records the start position on the item
            // before reporting it.
            binding.media.showVideo(it.video?.videoUrl, it.video?.thumbnailUrl)
            it.video?.videoWatchTime = position
            listener.onVideoProgress(it, duration, position)
        }
    }

    override fun release() {
        val media = binding.media
        // Puts the media view back on its picture state using the same URLs, which readies the
        // holder for reuse.
        media.showPicture(currentItem?.video?.videoUrl, currentItem?.video?.thumbnailUrl)
    }

    override fun setMuted(muted: Boolean) {
        // The mute icon only changes for items that have a video URL.
        currentItem?.video?.videoUrl?.let {
            binding.media.setVolumeMuted(muted)
        }
    }

    override fun setProgress(progress: Long, duration: Long) {
        currentItem?.let {
            // Switches the media view to its video frame before the progress is reported.
            binding.media.showVideoFrame()
            listener.onVideoProgress(it, progress, duration)
        }
    }

    override fun pause() {
        binding.media.showVideoFrame()
    }

    override fun play() {
        // The thumbnail is only faded out when there is a video URL to play.
        currentItem?.video?.videoUrl?.let {
            binding.media.fadeOutPicture()
        }
    }

    override fun seekTo(position: Long) {
        currentItem?.let {
            listener.onVideoPositionChanged(it, position)
        }
    }

    override fun setWatchTime(watchTime: Long) {
        // Stores the watch time on the item so that later getVideoInfo calls return it, then
        // reports the new position.
        currentItem?.let {
            it.video?.videoWatchTime = watchTime
            listener.onVideoPositionChanged(it, watchTime)
        }
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        currentItem?.let {
            // Only when autoPlay is true, this converts the item into AdvertisingVideoItemUiModel
            // and constructs a MuteVideoTracker with the item's tracking origin. A false value has
            // no effect.
            if (autoPlay) MuteVideoTracker(
                it.trackableData.trackingFrom,
                AdvertisingVideoItemUiModel(it.id, it.trackableData, it.ownerId, it.ownerUsername, it.ownerPictureUrl, it.ownerIsCertified, it.aspectRatio, it.video),
            )
        }
    }

    /**
     * Callbacks the holder uses to hand playback progress, seeks and clicks to its owner.
     */
    interface PostVideoListener {
        fun onVideoProgress(item: AdvertisingVideoItemUIModel, duration: Long, currentTime: Long)

        fun onVideoPositionChanged(item: AdvertisingVideoItemUIModel, time: Long)

        fun onAuthorClick(item: AdvertisingVideoItemUIModel)

        fun onVideoClicked(url: String)
    }
}
