/*
 * A draggable sticker overlay: a frame layout holding the sticker image and a round remove button,
 * outlined in white while its controls show. Touches move it by the finger's raw screen deltas,
 * added to its translation; tapping the remove button detaches it from its parent and reports its
 * sticker to the listener. The host hides the controls with setControlsVisibility, and any new
 * touch on the sticker shows them again.
 */
package fr.quanevia.views.stickerview

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import fr.quanevia.models.Sticker

/**
 * A sticker laid on the older photo screen (PhotoCaptureActivity, through StickersOnScreenPresenter): its image, moved
 * by dragging, and its controls (a frame and a remove button) shown while it is being handled. Removing it takes it
 * off its parent and tells the [StickerRemoveListener].
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class StickerImageView(
    activity: Activity,
    private val sticker: Sticker,
    private val listener: StickerRemoveListener,
) : FrameLayout(activity) {

    interface StickerRemoveListener {
        fun onStickerRemoved(sticker: Sticker)
    }

    private val density = resources.displayMetrics.density

    val imageView: ImageView = ImageView(activity).apply {
        // A 120 dp square, centred; FIT_CENTER keeps the image's aspect ratio inside it.
        layoutParams = LayoutParams(dp(STICKER_SIZE_DP), dp(STICKER_SIZE_DP), Gravity.CENTER)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    private val frame = GradientDrawable().apply {
        setStroke(dp(1), Color.WHITE)
        setColor(Color.TRANSPARENT)
    }

    private val removeButton: TextView = TextView(activity).apply {
        layoutParams = LayoutParams(dp(REMOVE_SIZE_DP), dp(REMOVE_SIZE_DP), Gravity.TOP or Gravity.END)
        gravity = Gravity.CENTER
        text = "✕"
        setTextColor(Color.WHITE)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.BLACK)
        }
        setOnClickListener { remove() }
    }

    private var lastX = 0f
    private var lastY = 0f

    init {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        // Half the remove button's size, 12 dp, pads every side, so the outline sits that far
        // outside the image.
        setPadding(dp(REMOVE_SIZE_DP / 2), dp(REMOVE_SIZE_DP / 2), dp(REMOVE_SIZE_DP / 2), dp(REMOVE_SIZE_DP / 2))
        addView(imageView)
        addView(removeButton)
        // A newly created sticker starts with its controls shown.
        setControlsVisibility(true)
        setOnTouchListener { _, event -> onDrag(event) }
    }

    /** Shows or hides the frame and the remove button; a hidden sticker is drawn alone on the photo. */
    fun setControlsVisibility(visible: Boolean) {
        removeButton.visibility = if (visible) View.VISIBLE else View.GONE
        background = if (visible) frame else null
    }

    private fun onDrag(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                // Every touch-down shows the controls again and raises this sticker above its
                // siblings so it draws over them.
                setControlsVisibility(true)
                bringToFront()
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are screen-based, so the delta stays correct while the view
                // itself moves, e.g. a finger going from x 100 to 130 adds 30 to translationX.
                translationX += event.rawX - lastX
                translationY += event.rawY - lastY
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Returning true for every event keeps the later MOVE events of the gesture coming to this
        // view.
        return true
    }

    private fun remove() {
        (parent as? ViewGroup)?.removeView(this)
        // The listener is told even when there was no parent to remove from.
        listener.onStickerRemoved(sticker)
    }

    /**
     * The product is truncated toward zero, e.g. 1 dp at density 2.75 gives 2 px.
     */
    private fun dp(value: Int): Int = (value * density).toInt()

    private companion object {
        const val STICKER_SIZE_DP = 120
        const val REMOVE_SIZE_DP = 24
    }
}
