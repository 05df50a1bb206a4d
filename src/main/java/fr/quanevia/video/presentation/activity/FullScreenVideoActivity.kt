/*
 * Plays one video full screen, either from a local URL extra or from the feed item or post item
 * that the starter methods put into the launch intent. The activity hides the status bar, starts
 * the player at the passed position and registers itself as the player's listener. On pause it
 * records the position and releases the player. On resume it rebuilds the player and, if a pause
 * was recorded, plays from that position. Each playback tick goes to a watch-time tracker and a
 * video tracker. Going back returns the current position to the caller as the activity result.
 */
package fr.quanevia.video.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.binding2.ConstraintVideoBinding
import fr.quanevia.analytics.trackers.MuteVideoTracker
import fr.quanevia.common.domain.model.FeedItem.Item
import fr.quanevia.content.presentation.model.PostItemUIModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import player.VideoPlayerListener
import player.listeners.PlaybackListener
import tracking.ImpressionTracker
import tracking.ImpressionTracker2

class FullScreenVideoActivity : FragmentActivity(), PlaybackListener, VideoPlayerListener {

    companion object {

        /**
         * Each starter stores its model under its own key next to the start position, and getItem
         * or getPostItem reads it back under the same key.
         */
        fun startWithItem(context: Context, item: Item, position: Long) {
            val intent = Intent(context, FullScreenVideoActivity::class.java)
            intent.putExtra("ITEM", item as Parcelable)
            intent.putExtra("CURRENT_POSITION", position)
            context.startActivity(intent)
        }

        fun startWithPostItem(context: Context, item: PostItemUIModel, position: Long) {
            val intent = Intent(context, FullScreenVideoActivity::class.java)
            intent.putExtra("POST_ITEM", item)
            intent.putExtra("CURRENT_POSITION", position)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ConstraintVideoBinding
    // The video shown and, once the screen has paused, where it stood then.
    private var videoUrl: String? = null
    private var pausedAt: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintVideoBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView adds content, so this call sits
        // between the inflate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.run {
            // From Android R the insets controller hides the status bars; older versions get the
            // same effect from the fullscreen window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                insetsController?.hide(WindowInsets.Type.statusBars())
            } else {
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
        }
        binding.icon.setOnClickListener { v -> handleBackClick(v) }
        // The player has to be initialised before any play call below.
        binding.videoPlayer.initPlayer()

        // A local URL takes precedence over both models. Neither starter here sets this extra, and
        // a local URI is played without the saved start position.
        val localUrl = intent.getStringExtra("LOCAL_URL")
        if (localUrl != null) {
            videoUrl = localUrl
            binding.videoPlayer.playUri(localUrl)
        } else {
            val postItem = getPostItem()
            // A post item with a video wins over a plain item. If neither gives a URL, the !! on
            // the next line throws and the activity fails to open.
            videoUrl = if (postItem?.video != null) postItem.video.videoUrl else getItem()?.videoUrl
            // A missing position defaults to 0, so playback then starts at the beginning.
            binding.videoPlayer.playUrl(videoUrl!!, intent.getLongExtra("CURRENT_POSITION", 0), true)
        }
        binding.videoPlayer.setListener(this)
    }

    override fun onPause() {
        // The position is read before release because the released player no longer holds it.
        pausedAt = binding.videoPlayer.getPosition()
        binding.videoPlayer.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoPlayer.initPlayer()
        // The pause released the player with its video, so the new one is given the same video from where it stood.
        pausedAt?.let { binding.videoPlayer.playUrl(videoUrl!!, it, true) } ?: binding.videoPlayer.play()
    }

    private fun getItem(): Item? {
        return intent.getParcelableExtra("ITEM")
    }

    private fun getPostItem(): PostItemUIModel? {
        return intent.getParcelableExtra("POST_ITEM")
    }

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        val data = Intent()
        // The caller receives the position so it can continue playback from the same point.
        setResult(Activity.RESULT_OK, data.putExtra("CURRENT_POSITION", binding.videoPlayer.getPosition()))
        finish()
    }

    /**
     * If both extras are present, both branches run. The injectors are created anew on every tick,
     * and each one resolves its tracker on the first getTracker call.
     */
    override fun onTick(position: Long) {
        getItem()?.let { item ->
            item.videoWatchTime = position
            ItemWatchTimeTrackerInjector().getTracker().trackImmediateImpression(item.trackableData, position)
            ItemVideoTrackerInjector().getTracker().trackDisplay(item.trackableData, position)
        }
        getPostItem()?.let { item ->
            val trackableData = item.trackableData
            PostWatchTimeTrackerInjector().getTracker().trackImmediateImpression(trackableData, position)
            PostVideoTrackerInjector().getTracker().trackDisplay(trackableData, position)
        }
    }

    override fun onStop() {
        super<FragmentActivity>.onStop()
    }

    override fun onStart() {
        super<FragmentActivity>.onStart()
    }

    override fun onSeek(position: Long) { /* nothing */
    }

    /**
     * Only a pause (true) builds a MuteVideoTracker for the item, and a resume does nothing here.
     */
    override fun setPaused(paused: Boolean) {
        getItem()?.let { item ->
            if (paused) MuteVideoTracker(item.trackableData.trackingFrom, item)
        }

        getPostItem()?.let { item ->
            if (paused) MuteVideoTracker(item.trackableData.trackingFrom, item)
        }
    }

    // Each injector resolves its tracker lazily from the Koin root scope.
    class ItemWatchTimeTrackerInjector : KoinComponent {
        /**
         * inject() is lazy, so the Koin lookup happens on the first read inside getTracker.
         */
        private val injectedTracker: ImpressionTracker by inject()
        fun getTracker(): ImpressionTracker {
            return injectedTracker
        }
    }

    /**
     * Because there is no qualifier, this injector resolves the same ImpressionTracker definition
     * as ItemWatchTimeTrackerInjector.
     */
    class PostWatchTimeTrackerInjector : KoinComponent {
        private val injectedTracker: ImpressionTracker by inject()
        fun getTracker(): ImpressionTracker {
            return injectedTracker
        }
    }

    class ItemVideoTrackerInjector : KoinComponent {
        private val injectedTracker: ImpressionTracker2 by inject()
        fun getTracker(): ImpressionTracker2 {
            return injectedTracker
        }
    }

    /**
     * Like ItemVideoTrackerInjector, this injector resolves the unqualified ImpressionTracker2
     * definition.
     */
    class PostVideoTrackerInjector : KoinComponent {
        private val injectedTracker: ImpressionTracker2 by inject()
        fun getTracker(): ImpressionTracker2 {
            return injectedTracker
        }
    }
}
