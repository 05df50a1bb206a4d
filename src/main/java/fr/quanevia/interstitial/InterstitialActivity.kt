/*
 * Shows a full-screen interstitial for one feed item passed in the launch intent, either as an
 * image with an optional click-through link or as a video. The view model's state flow decides
 * which: each state is turned into content and rendered by switching the image, video and volume
 * views on or off. The player is set up and started on every resume and released on every pause.
 * This activity also receives the player view's callbacks and forwards mute changes, the first
 * frame, ticks and taps to the view model. Closing reports the watch position and duration before
 * finishing.
 */
package fr.quanevia.interstitial

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.InterstitialVideoBinding
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.interstitial.InterstitialViewModel.State
import fr.quanevia.interstitial.InterstitialViewModel.State.InterstitialContent
import java.util.Calendar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import params.InterstitialViewModelParams
import player.VideoPlayerListener
import resources.R
import androidx.activity.result.ActivityResultLauncher
import ui.loadImage

class InterstitialActivity : FragmentActivity(), VideoPlayerListener {

    /**
     * Built lazily on first access, which is observeState in onCreate, so displayStartsAt is close
     * to creation time; the !! throws if the intent lacks the extra written by launch.
     */
    private val viewModel: InterstitialViewModel by viewModel {
        parametersOf(
            InterstitialViewModelParams(
                item = intent.getParcelableExtra<FeedItem.Item>(
                    "interstitial_item"
                )!!,
                displayStartsAt = Calendar.getInstance().timeInMillis
            )
        )
    }

    private lateinit var binding: InterstitialVideoBinding


    private fun observeState() {
        val stateFlow = viewModel.stateFlow
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and starts
        // collecting again on the next start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state: State ->
                    when (val content = state.createContent()) {
                        is InterstitialContent.ShowImageInterstitial -> renderAd(
                            interstitialItemUrl = content.imageUrl,
                            redirectUrl = content.redirectLink
                        )
                        is InterstitialContent.ShowVideoInterstitial -> playVideo(content.item)
                        // An item with neither a video nor a picture shows nothing.
                        null -> {}
                    }
                }
            }
        }
    }

    private fun renderAd(interstitialItemUrl: String?, redirectUrl: String?) {
        binding.interstitialImage.loadImage(interstitialItemUrl)
        binding.interstitialImage.isVisible = true
        binding.interstitialVideo.isVisible = false
        binding.interstitialIcnVolume.isVisible = false
        // Without a redirect link the image gets no click listener, so taps on it do nothing.
        if (redirectUrl != null) {
            binding.interstitialImage.setOnClickListener { openClickThrough(redirectUrl, it) }
        }
        binding.interstitialIcnClose.setOnClickListener { dismissAd(it) }
    }

    private fun openClickThrough(url: String, view: View) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        // Reports position and duration after opening the link; in image mode these come from the
        // hidden video view.
        viewModel.recordImpression(binding.interstitialVideo.getPosition(), binding.interstitialVideo.getDuration())
    }

    private fun dismissAd(view: View) {
        // Progress is read from the player before finish; dismissVideo does the same in video
        // mode.
        viewModel.updateVideoProgress(
            watchTime = binding.interstitialVideo.getPosition(),
            length = binding.interstitialVideo.getDuration()
        )
        finish()
    }

    private fun playVideo(item: FeedItem.Item) {
        // A null videoUrl starts no playback, but the views are still switched to video mode and
        // the close button still works.
        item.videoUrl?.let {
            binding.interstitialVideo.playUrl(it)
        }
        // The video view is not shown here; onSeek makes it visible once the first frame is drawn.
        binding.interstitialImage.isVisible = false
        binding.interstitialIcnVolume.isVisible = true
        binding.interstitialVideo.setListener(this)
        binding.interstitialIcnClose.setOnClickListener { dismissVideo(it) }
    }

    private fun dismissVideo(view: View) {
        viewModel.updateVideoProgress(
            watchTime = binding.interstitialVideo.getPosition(),
            length = binding.interstitialVideo.getDuration()
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InterstitialVideoBinding.inflate(layoutInflater)
        // This must run before setContentView, because Android throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // API 30 and later hide the status bar through the insets controller; older versions use
        // the deprecated fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("Deprecation")
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        binding.interstitialIcnVolume.setOnClickListener { onVolumeClicked(it) }
        observeState()
    }

    private fun onVolumeClicked(view: View) {
        toggleVolume()
    }

    override fun onVideoClick() {
        val externalLink = viewModel.getExternalLink()
        if (externalLink != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(externalLink)))
            viewModel.recordImpression(
                binding.interstitialVideo.getPosition(),
                binding.interstitialVideo.getDuration()
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The player is set up on every resume because onPause releases it.
        binding.interstitialVideo.initPlayer()
        binding.interstitialVideo.play()
        // The close button only appears after a short delay
        binding.interstitialIcnClose.postDelayed({ showCloseButton() }, 3_000)
    }

    private fun showCloseButton() {
        // The delayed post can run after the activity is destroyed, so the button is only shown
        // while the activity still exists.
        if (!isDestroyed) {
            binding.interstitialIcnClose.isVisible = true
        }
    }

    override fun onPause() {
        binding.interstitialVideo.release()
        super.onPause()
    }

    fun onPlaybackStopped() {
    }

    /**
     * Back is ignored, so the close handlers are the only place where this activity finishes
     * itself.
     */
    override fun onBackPressed() {
    }

    private fun toggleVolume() {
        // Only an exact 0f counts as muted. Any other volume, for example 0.5f, is set to 0f and
        // the icon is switched to volume off.
        val muted = binding.interstitialVideo.getPlayerVolume() == 0f
        binding.interstitialVideo.setPlayerVolume(if (muted) 1f else 0f)
        binding.interstitialIcnVolume.setImageResource(if (muted) R.drawable.volume_on_without_circle else R.drawable.volume_off_without_circle)
    }

    /** The player view reports a sound switch made by a tap on the video. */
    override fun onMuteChanged(isMuted: Boolean) = setPaused(isMuted)

    fun setPaused(paused: Boolean) {
        viewModel.trackMute(paused)
    }

    /**
     * Seeking reveals the video view and records when display started. The player view reports
     * the first frame on screen.
     */
    override fun onFirstFrameRendered(drawTime: Long) = onSeek(drawTime)

    /**
     * The position is not used; each call shows the video view and records a display start.
     */
    fun onSeek(position: Long) {
        binding.interstitialVideo.isVisible = true
        viewModel.recordDisplayStart()
    }

    fun onTick(position: Long) {
        viewModel.recordVideoWatchTime(position)
    }

    companion object {
        /**
         * Starting through the launcher lets the caller receive the result in its registered
         * callback.
         */
        fun launch(context: Context, interstitialItem: FeedItem.Item, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, InterstitialActivity::class.java).apply {
                // The cast picks the Parcelable overload, which getParcelableExtra reads back.
                putExtra("interstitial_item", interstitialItem as Parcelable)
            }

            launcher.launch(intent)
        }
    }
}
