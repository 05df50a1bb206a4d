/*
 * Keeps one shared video player view inside whichever list item is most visible, moving it from
 * holder to holder as the list scrolls, lays out or changes data. Setting a supported adapter
 * creates the player and collects a flow of layout, data-change and scroll signals; each signal is
 * turned into a visible candidate, and playVideo moves the player there. The methods share
 * currentVideoHolder, videoPlayerView and surfaceReady, and surfaceReady makes the next surface
 * frame start play() once. Player callbacks (tick, seek, mute, loop) and lifecycle calls are
 * passed on to the current holder.
 */
package fr.quanevia.views

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.TextureView
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.list.ContentListAdapter
import fr.quanevia.video.presentation.view.VideoPlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import player.VideoPlayerListener
import player.listeners.PlaybackListener
import post.detail.adapter.PostDetailAdapter

open class EndlessVideoRecyclerView @kotlin.jvm.JvmOverloads constructor(context: android.content.Context, attrs: android.util.AttributeSet? = null, defStyleAttr: Int = 0) : EndlessRecyclerView(context, attrs, defStyleAttr), PlaybackListener, VideoPlayerListener {
  /**
   * One player instance reused for every item; it stays null when the adapter is not a supported
   * type, so every call on it below does nothing.
   */
  private var videoPlayerView: VideoPlayerView? = null
  /**
   * Holders are compared with getId(), not by identity, so a rebound holder for the same item
   * counts as unchanged.
   */
  protected var currentVideoHolder: VideoPlayer? = null
  private var currentPosition = -1

  /**
   * Set true when the surface becomes available or an asset starts on an available surface;
   * onSurfaceTextureUpdated reads it, calls play() once and resets it.
   */
  private var surfaceReady = false

  /**
   * The texture view's own listener, saved before playVideo replaces it so the wrapper can
   * delegate to it.
   */
  private var surfaceListener: TextureView.SurfaceTextureListener? = null

  /**
   * Scans the visible positions, keeping only VideoPlayer holders with video info that are at
   * least 30% visible. The current holder wins as soon as it qualifies; otherwise the highest
   * percentage wins, and ties keep the earlier item because the comparison is strict. Example:
   * items at 40% and 70% with neither current gives the 70% one. No match or any exception gives
   * (null, -1).
   */
  private val visibleCandidate: Pair<VideoPlayer?, Int>
    get() {
      var mostVisibleHolder: VideoPlayer? = null
      var mostVisibleIndex = -1
      var currentVisibility = 0
      if (!isAttachedToWindow) return Pair(null, mostVisibleIndex)
      val layoutManager = layoutManager as LinearLayoutManager
      return try {
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Rejects stale layout positions, such as a last visible position past the adapter's item
        // count.
        if (firstVisible < 0 || lastVisible < 0 || firstVisible > lastVisible || lastVisible + 1 > (adapter?.itemCount ?: 0)) {
          return Pair(null, mostVisibleIndex)
        }

        val recyclerViewRect = Rect()
        getGlobalVisibleRect(recyclerViewRect)
        for (i in firstVisible..lastVisible) {
          val holder = findViewHolderForAdapterPosition(i)
          val view = holder?.itemView
          if (view == null || holder !is VideoPlayer) continue
          if (holder.getVideoInfo() == null) continue

          val visibility = visiblePercent(view, recyclerViewRect)
          // Keep the current holder while it is visible enough, otherwise pick the most visible one
          if (visibility >= 30){
             if (holder.getId() == currentVideoHolder?.getId()) {
                return Pair(holder, i)
            } else if (currentVisibility < visibility) {
                  mostVisibleIndex = i
                  mostVisibleHolder = holder
                  currentVisibility = visibility
              }
          }
        }
        Pair(mostVisibleHolder, mostVisibleIndex)
      } catch (ex: Throwable) {
        Pair(null, -1)
      }
    }

  private fun visiblePercent(view: View, visibleRect: Rect): Int {
    val itemRect = Rect()
    view.getGlobalVisibleRect(itemRect)

    // Calculate the visibility percentage of the item
    val top = if (itemRect.bottom < visibleRect.bottom) itemRect.bottom - visibleRect.top
    else visibleRect.bottom - itemRect.top
    // Example with the list spanning 0 to 1000: an item from 900 to 1300 (height 400) gives 100 *
    // 100 / 400 = 25; an item from 100 to 500 gives 500 * 100 / 400 = 125, capped to 100. A zero
    // height throws here, and the caller's catch turns that into no candidate.
    var result = top * 100 / view.height
    if (result > 100) result = 100
    return result
  }

  /**
   * Runs on every setAdapter call and returns early for other adapter types.
   */
  private fun attachVideoPlayer() {
    if (!hasVideoAdapter()) return

    videoPlayerView = VideoPlayerView(context).apply {
      setListener(this@EndlessVideoRecyclerView)
    }

    val textureView = videoPlayerView?.getVideoFrame()?.videoSurfaceView as? TextureView
    // Captured here, before playVideo installs its wrapper listener.
    surfaceListener = textureView?.surfaceTextureListener

    // The context must be a LifecycleOwner or this cast throws; collection stops with that
    // lifecycle's scope.
    layoutChangeFlow()
      .onEach {
        playVideo(it.first, it.second)
      }
      .launchIn((context as LifecycleOwner).lifecycleScope)


    addOnChildAttachStateChangeListener(object : OnChildAttachStateChangeListener {
      override fun onChildViewAttachedToWindow(view: View) {
      }

      override fun onChildViewDetachedFromWindow(view: View) {
        val currentHolder1 = getChildViewHolder(view)
        // The playing video item scrolled out of the window gets the DETACHED state with the current
        // position and duration.
        if (currentHolder1 is VideoPlayer && currentHolder1.getId() == currentVideoHolder?.getId()) {
          reportPlaybackState(currentHolder1, PlaybackState.DETACHED)
        }
      }
    })
  }

  private fun hasVideoAdapter(): Boolean {
    return adapter is PostDetailAdapter || adapter is ContentListAdapter
  }

  private fun reportPlaybackState(currentVideoHolder: VideoPlayer?, playbackState: PlaybackState) {
    // Position and duration fall back to 0 when there is no player.
    currentVideoHolder?.loadVideo(videoPlayerView?.getPosition() ?: 0, videoPlayerView?.getDuration() ?: 0, playbackState)
  }

  private fun reportMediaInfo(currentVideoHolder: VideoPlayer?) {
    // setProgress takes duration first, then position, the reverse of loadVideo's order.
    currentVideoHolder?.setProgress(videoPlayerView?.getDuration() ?: 0, videoPlayerView?.getPosition() ?: 0)
  }

  private fun playVideo(holder: VideoPlayer?, position: Int, forceReset: Boolean = false) {
    try {
      //if the holder didn't change, don't do anything
      if (!forceReset && currentVideoHolder != null && currentVideoHolder?.getId() == holder?.getId()) return
      // The outgoing holder is told before the view moves, while position and duration still
      // describe its video.
      reportPlaybackState(currentVideoHolder, PlaybackState.PLAY_NEW_VIDEO)
      //Remove the player view from the previous holder
      currentVideoHolder?.getVideoContainer()?.removeView(videoPlayerView)
      currentPosition = position
      currentVideoHolder = holder

      if (holder != null) {
        //Add the player view to the new holder's container
        holder.getVideoContainer().addView(videoPlayerView)
        val textureView = videoPlayerView?.getVideoFrame()?.videoSurfaceView as? TextureView
        // Delegates every callback to the saved listener and adds the one-shot play once a frame
        // arrives after surfaceReady is set.
        textureView?.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
          override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            surfaceListener?.onSurfaceTextureAvailable(surfaceTexture, width, height)
            surfaceReady = true
          }

          override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            // Returns true when there is no original listener, which lets TextureView release the
            // SurfaceTexture.
            return surfaceListener?.onSurfaceTextureDestroyed(surfaceTexture) ?: true
          }

          override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            surfaceListener?.onSurfaceTextureSizeChanged(surfaceTexture, width, height)
          }

          override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
            surfaceListener?.onSurfaceTextureUpdated(surfaceTexture)
            if (surfaceReady) {
              currentVideoHolder?.play()
              surfaceReady = false
            }
          }
        }

        //play if there is a video url and it's not sensitive, unless forced
        val videoInfo = holder.getVideoInfo()
        videoInfo?.videoUrl?.let { videoUrl ->
          if (forceReset || videoInfo.hasSensitiveAttachment.not()) {
            videoPlayerView?.playAsset(videoUrl, videoInfo.videoWatchTime)
            // With the surface already available, media info is reported and the next frame starts
            // play(); otherwise the holder is released.
            if ((videoPlayerView?.getVideoFrame()?.videoSurfaceView as TextureView).isAvailable) {
              reportMediaInfo(holder)
              surfaceReady = true
            } else {
              holder.release()
            }
          }
        }
      } else {
        // A null candidate stops playback, leaving no holder current.
        videoPlayerView?.stopPlayback()
      }
    }catch (ex: Throwable) {
      // Playback errors are ignored
    }
  }

  //Emits the visible candidate on layout changes, data changes and scrolls
  private fun layoutChangeFlow(): Flow<Pair<VideoPlayer?, Int>> {
    // The values sent only act as triggers. Conflating keeps just the latest one during a burst,
    // and mapLatest recomputes the candidate from the current layout, on the main thread because
    // it reads views.
    return callbackFlow {
      val layoutListener = OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        trySend(0).isSuccess
      }
      addOnLayoutChangeListener(layoutListener)
      adapter?.registerAdapterDataObserver(object : AdapterDataObserver() {
        override fun onChanged() {
          super.onChanged()
          trySend(0).isSuccess
        }
      })
      val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          trySend(dy).isSuccess
        }
      }
      addOnScrollListener(scrollListener)
      awaitClose {
        removeOnScrollListener(scrollListener)
        removeOnLayoutChangeListener(layoutListener)
      }
    }
      .buffer(Channel.CONFLATED)
      .mapLatest { visibleCandidate }
      .flowOn(Dispatchers.Main)
  }

  /**
   * The player is attached after super.setAdapter, because hasVideoAdapter checks the new adapter.
   */
  override fun setAdapter(adapter: Adapter<*>?) {
    super.setAdapter(adapter)
    attachVideoPlayer()
  }

  // The player view reports through VideoPlayerListener: a mute switch goes where a pause switch goes, a loop where
  // a seek goes.
  override fun onMuteChanged(isMuted: Boolean) {
    setPaused(isMuted)
  }

  override fun onLoopedSeek(duration: Long) {
    onSeek(duration)
  }

  override fun setPaused(paused: Boolean) {
    currentVideoHolder?.setAutoPlay(paused)
  }

  /**
   * Watch time goes to the current holder only; without one it is dropped.
   */
  override fun onTick(watchTime: Long) {
    currentVideoHolder?.setWatchTime(watchTime)
  }

  /**
   * The holder's progress is refreshed on every seek, but surfaceReady is left set here, unlike
   * the frame callback.
   */
  override fun onSeek(position: Long) {
    reportMediaInfo(currentVideoHolder)
    if (surfaceReady) {
      currentVideoHolder?.play()
    }
  }

  fun getDurationForItem(itemId: String): Long? {
    // Null means the item is not current; 0 means it is current but there is no player.
    return if (currentVideoHolder?.getId() == itemId) videoPlayerView?.getDuration() ?: 0
    else null
  }

  fun getPositionForItem(itemId: String): Long? {
    return if (currentVideoHolder?.getId() == itemId) videoPlayerView?.getPosition() ?: 0
    else null
  }

  fun pauseVideo() {
    // The holder gets the PAUSE state with the position before the player is released.
    reportPlaybackState(currentVideoHolder, PlaybackState.PAUSE)
    //Pausing the video player
    videoPlayerView?.release()
  }

  override fun onStart() {
    // Brings the holder to the player's position, or 0 without a player.
    currentVideoHolder?.seekTo(videoPlayerView?.getPosition() ?: 0)
  }

  override fun onStop() {
    currentVideoHolder?.pause()
  }

  /**
   * After initPlayer, playback and the mute state are restored 500 ms later, but only if the
   * current video has a URL and no sensitive attachment.
   */
  fun releaseVideo() {
    videoPlayerView?.initPlayer()
    //Restarts playback and syncs the mute state after a short delay
    val videoInfo = currentVideoHolder?.getVideoInfo()
    if (videoInfo?.videoUrl != null && !videoInfo.hasSensitiveAttachment) {
      videoPlayerView?.postDelayed({ syncMuteState(this) }, 500)
    }
  }
  private fun syncMuteState(recyclerView: EndlessVideoRecyclerView) {
    recyclerView.refreshPlayback()
    // Muted only when the player volume is exactly 0f.
    recyclerView.currentVideoHolder?.setMuted(recyclerView.videoPlayerView?.getPlayerVolume() == 0f)
  }

  fun refreshPlayback() {
    val candidate = visibleCandidate
    // forceReset replays even the same holder and skips the sensitive-attachment check in
    // playVideo.
    playVideo(candidate.first, candidate.second, true)
  }

  companion object
}
