/*
 * Shows a post's picture and/or video area, and hides itself entirely when neither URL is given.
 * bindMedia resets the inflated views for a post: visibility, optional rounding and margins, the
 * picture, the video frame state, click listeners and the sensitive overlay. The two
 * applyAspectRatio variants call it first and, only when media is present, set the same dimension
 * ratio on the frame and the image. After binding, the caller drives playback display through
 * showVideo, showPicture, showVideoFrame, fadeOutPicture, showVideoError and setVolumeMuted, which
 * only change visibility, alpha, animation and icons. User taps are forwarded to a
 * PostMediaCallback.
 */
package fr.quanevia.design.molecules.post

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import app.binding.CardOverlayBinding
import res.AnimIds
import app.res.DrawableIds
import app.res.StringIds
import app.extensions.loadImage

class PostMedia @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(
    context, attrs, defStyleAttr) {
    /**
     * Receives the user actions from this view: reveal from the sensitive overlay, a tap on the
     * image reported as video or picture depending on the URL bound, and a tap on the volume icon.
     */
    interface PostMediaCallback {
        fun onRevealClick()
        fun onPictureClick()
        fun onVideoClick()
        fun onVolumeClick()
    }

    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child once at
     * construction, and every other member reaches its views through it.
     */
    private val binding: CardOverlayBinding = CardOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    private val postVolumeIcon: AppCompatImageView
        get() = binding.cardSecondImage

    val videoFrame: android.widget.FrameLayout
        get() = binding.cardFrame

    /**
     * First child of the video frame, or null while the frame is empty; nothing in this class adds
     * a child to it.
     */
    val videoView: View?
        get() = if (binding.cardFrame.childCount > 0) binding.cardFrame.getChildAt(0) else null

    /**
     * The Float ratio is handed to ConstraintSet as its toString form; for example, 1.5f is passed
     * as "1.5". When aspectRatio is null, the container keeps whatever ratio it had before.
     */
    fun applyAspectRatio(
        pictureUrl: String?,
        videoUrl: String?,
        aspectRatio: Float?,
        sensitive: Boolean,
        rounded: Boolean,
        callback: PostMediaCallback?
    ) {
        // True means both URLs were empty and the view is GONE, so no ratio is applied.
        if (bindMedia(pictureUrl, videoUrl, sensitive, rounded, callback)) {
            return
        }
        if (aspectRatio != null) {
            // clone copies the container's current constraints, so only the ratio of the frame and
            // the image changes when applyTo writes them back.
            val set = ConstraintSet()
            set.clone(binding.cardContainer)
            set.setDimensionRatio(binding.cardFrame.id, aspectRatio.toString())
            set.setDimensionRatio(binding.cardImage.id, aspectRatio.toString())
            set.applyTo(binding.cardContainer)
        }
    }

    /**
     * Same as applyAspectRatio, but the ratio string is passed unchanged, so any form
     * ConstraintSet accepts, such as "16:9", can be used.
     */
    fun applyAspectRatioText(
        pictureUrl: String?,
        videoUrl: String?,
        aspectRatioText: String?,
        sensitive: Boolean,
        rounded: Boolean,
        callback: PostMediaCallback?
    ) {
        if (bindMedia(pictureUrl, videoUrl, sensitive, rounded, callback)) {
            return
        }
        if (aspectRatioText != null) {
            val set = ConstraintSet()
            set.clone(binding.cardContainer)
            set.setDimensionRatio(binding.cardFrame.id, aspectRatioText)
            set.setDimensionRatio(binding.cardImage.id, aspectRatioText)
            set.applyTo(binding.cardContainer)
        }
    }

    /**
     * Returns false when media was bound, which tells the aspect-ratio methods to go on; true when
     * the view was hidden.
     */
    fun bindMedia(
        pictureUrl: String?,
        videoUrl: String?,
        sensitive: Boolean,
        rounded: Boolean,
        callback: PostMediaCallback?
    ): Boolean {
        // Only visibility changes on this path, so listeners, the image and overlay state from an
        // earlier bind stay on the hidden views.
        if (pictureUrl.isNullOrEmpty() && videoUrl.isNullOrEmpty()) {
            visibility = GONE
            return true
        }
        visibility = VISIBLE
        // The radius is 9dp truncated to whole pixels; at density 2.75, 24.75 becomes 24. The
        // margins are 20dp left and right, 0 top and 10dp bottom. The non-rounded path does not
        // reset the radius or the margins.
        if (rounded) {
            binding.root.radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                9f,
                Resources.getSystem().displayMetrics
            ).toInt().toFloat()
            // updateLayoutParams casts the root's params to MarginLayoutParams, so the root must
            // be laid out in a parent that supplies them.
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(), 0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            }

        }

        // Picture
        bindPicture(pictureUrl)

        // Video Error
        binding.cardText.visibility = GONE

        // Video Loading
        binding.cardFrame.visibility = if (!videoUrl.isNullOrEmpty()) INVISIBLE else GONE

        // Click
        if (callback == null) {
            // With no callback, the image is made non-clickable.
            binding.cardImage.setOnClickListener(null)
        } else {
            // The URL is captured at bind time; a tap reports onVideoClick when it is non-empty
            // and onPictureClick otherwise.
            binding.cardImage.setOnClickListener { handlePictureClick(videoUrl, callback, it) }
        }

        // Volume
        postVolumeIcon.visibility = VISIBLE
        // The listener is installed even with a null callback; the handler then does nothing.
        postVolumeIcon.setOnClickListener { handleVolumeClick(callback, it) }

        // Sensitive
        if (sensitive) {
            // The title string depends on whether a video URL is present. The reveal action only
            // calls the callback and does not hide the overlay itself.
            binding.sensitiveOverlay.visibility = VISIBLE
            binding.sensitiveOverlay.bind(
                binding.root.resources.getString(
                    if (!videoUrl.isNullOrEmpty()) StringIds.sensitiveVideoTitle else StringIds.sensitivePictureTitle
                ),
                binding.root.resources.getString(StringIds.sensitiveReveal),
                PostMediaRevealAction(callback)
            )
        } else {
            binding.sensitiveOverlay.visibility = GONE
        }
        return false
    }

    /**
     * Alpha is restored to 1 because fadeOutPicture may have left it at 0 on an earlier bind.
     */
    private fun bindPicture(pictureUrl: String?) {
        if (pictureUrl.isNullOrEmpty()) {
            binding.cardImage.visibility = GONE
        } else {
            binding.cardImage.alpha = 1f
            binding.cardImage.loadImage(pictureUrl)
            binding.cardImage.visibility = VISIBLE
        }
    }

    /**
     * The image fades over 150 ms and becomes GONE only once the animation ends, so it stays in
     * the layout while fading.
     */
    fun fadeOutPicture() {
        binding.cardImage.animate()
            .alpha(0f)
            .setDuration(150)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    binding.cardImage.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            .start()
    }

    /**
     * Returns without change when pictureUrl is null, but not when it is empty. The frame stays
     * INVISIBLE, laid out but unseen, while a present video URL keeps the picture shown over it at
     * full alpha.
     */
    fun showVideo(pictureUrl: String?, videoUrl: String?) {
        if (pictureUrl == null) {
            return
        }
        binding.cardFrame.visibility = INVISIBLE
        if (videoUrl != null) {
            binding.cardImage.visibility = VISIBLE
            binding.cardImage.alpha = 1f
        } else {
            binding.cardImage.visibility = GONE // Hide picture immediately
        }
    }

    /**
     * Call once video is ready to be seen; it also clears any error text shown earlier.
     */
    fun showVideoFrame() {
        binding.cardText.visibility = GONE
        binding.cardFrame.visibility = VISIBLE // Make video texture visible
    }

    /**
     * Same visibility handling as showVideo, except that alpha is not reset here.
     */
    fun showPicture(pictureUrl: String?, videoUrl: String?) {
        if (pictureUrl == null) {
            return
        }
        binding.cardFrame.visibility = INVISIBLE
        binding.cardImage.visibility = if (videoUrl != null) VISIBLE else GONE
    }

    fun showVideoError() {
        // Guard so that repeated errors do not restart the appear animation on a text that is
        // already shown.
        if (binding.cardText.visibility == VISIBLE) {
            return
        }
        val animation = AnimationUtils.loadAnimation(
            binding.root.context, AnimIds.videoErrorAppear
        )
        binding.cardText.startAnimation(animation)
        binding.cardText.visibility = View.VISIBLE
    }

    /**
     * Only swaps the icon drawable; the actual muting is left to the caller.
     */
    fun setVolumeMuted(muted: Boolean) {
        postVolumeIcon
            .setImageResource(if (muted) DrawableIds.volumeMuted else DrawableIds.volumeUnmuted)
    }

    /**
     * Function object given to the overlay; with a null callback, invoking it does nothing.
     */
    private class PostMediaRevealAction(val callback: PostMediaCallback?) : () -> Unit {
        override fun invoke() {
            callback?.onRevealClick()
        }
    }

    companion object {
        /**
         * Picks the event from the URL captured when the listener was set, not from the current
         * view state.
         */
        private fun handlePictureClick(videoUrl: String?, callback: PostMediaCallback, view: View) {
            if (videoUrl.isNullOrEmpty()) {
                callback.onPictureClick()
            } else {
                callback.onVideoClick()
            }
        }

        private fun handleVolumeClick(callback: PostMediaCallback?, view: View) {
            callback?.onVolumeClick()
        }
    }
}
