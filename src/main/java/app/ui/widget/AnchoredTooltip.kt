/*
 * Shows a tooltip view over the anchor's root view, either just above the anchor or at the bottom
 * of the root, and removes it when tapped. The init block builds and configures a single
 * TooltipView. show() converts the anchor's bounds to root coordinates, adds the view, and posts
 * the entry animation so it runs after layout has given the tooltip a height. dismiss() only
 * removes the view, so a later show() can add the same view again.
 */
package app.ui.widget

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.children

/**
 * anchored decides whether the arrow badge is placed under the anchor. verticalOffset is
 * subtracted from the computed y, so positive values raise the tooltip.
 */
internal class AnchoredTooltip(
    private val anchorView: View,
    anchoredTooltipTitle: Int?,
    anchoredTooltipText: Int?,
    anchoredTooltipImage: Int?,
    anchoredTooltipImageLottie: Int?,
    anchoredTooltipImageBackground: Int?,
    anchored: Boolean,
    private val animationType: AnimationType?,
    private val verticalOffset: Int,
    positionAtBottom: Boolean,
    tinted: Boolean,
    showImageRight: Boolean,
) {

    /**
     * Uses the activity's content view as the anchor and always places the tooltip at the bottom
     * of the root view. The title, text and image arguments default to null, which hides those
     * parts.
     */
    constructor(
        activity: Activity,
        anchoredTooltipTitle: Int? = null,
        anchoredTooltipText: Int? = null,
        anchoredTooltipImage: Int? = null,
        anchoredTooltipImageLottie: Int? = null,
        anchoredTooltipImageBackground: Int? = null,
        anchored: Boolean,
        animationType: AnimationType?,
        verticalOffset: Int = 0,
        tinted: Boolean = false,
        showImageRight: Boolean = false,
    ) : this(
        activity.findViewById(android.R.id.content),
        anchoredTooltipTitle,
        anchoredTooltipText,
        anchoredTooltipImage,
        anchoredTooltipImageLottie,
        anchoredTooltipImageBackground,
        anchored,
        animationType,
        verticalOffset,
        true,
        tinted,
        showImageRight
    )

    private val parentView: ViewGroup

    private val tooltipView: TooltipView

    /**
     * Set in init as the tooltip's own click listener, so a tap anywhere on the tooltip removes
     * it.
     */
    private fun onAnchorClick(view: View) {
        dismiss()
    }

    /**
     * Runs from the callback that show() posts, when tooltipView.height is known. Example: anchor
     * top 900, tooltip height 200 and offset 20 give y = 680.
     */
    private fun runEntryAnimation(anchorBounds: Rect) {
        // Either sits at the bottom of the root view or just above the anchor.
        val yPosition = (if (positionAtBottom) parentView.height else anchorBounds.top).toFloat() -
            tooltipView.height - verticalOffset

        tooltipView.y = yPosition

        when (animationType) {
            AnimationType.FADE -> {
                tooltipView.alpha = 0.0f
                tooltipView.apply {
                    animate().alpha(1.0f)
                        .setDuration(800)
                        .setInterpolator(LinearInterpolator())
                        .start()
                }
            }

            AnimationType.FROM_LEFT -> {
                // Starts a full root width to the left, off screen, then slides to its laid-out
                // position over 800 ms.
                tooltipView.translationX = -anchorView.rootView.width.toFloat()

                tooltipView.apply {
                    animate().translationX(0.0f)
                        .setDuration(800)
                        .setInterpolator(LinearInterpolator())
                        .start()
                }
            }

            AnimationType.BOUNCE_SCALE -> {
                // Unlike the other cases no duration is set here, so the animator's default
                // duration applies.
                tooltipView.scaleX = 0.5f
                tooltipView.scaleY = 0.5f

                tooltipView.apply {
                    animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(BounceInterpolator())
                        .start()
                }
            }

            AnimationType.FROM_BOTTOM -> {
                // Begins pushed down by the root height and partly transparent, then animates
                // translationY toward yPosition and alpha to 1 over 800 ms.
                tooltipView.translationY = anchorView.rootView.height.toFloat()
                tooltipView.alpha = 0.7f

                tooltipView.apply {
                    animate()
                        .alpha(1.0f)
                        .translationY(yPosition)
                        .setDuration(800)
                        .setInterpolator(LinearInterpolator())
                        .start()
                }
            }

            // No animation: the tooltip simply appears at yPosition.
            null -> {}
        }
    }

    fun dismiss() {
        // Only removes the view; the configured TooltipView is kept for a later show().
        parentView.removeView(tooltipView)
    }

    fun show() {
        // Returns early if the tooltip is already a child, so repeated calls neither add it twice
        // nor restart the animation.
        for (child in parentView.children) {
            if (child == tooltipView) {
                return
            }
        }

        val anchorBounds = Rect()
        // The drawing rect is in the anchor's own coordinates. offsetDescendantRectToMyCoords
        // moves it into the root's coordinates, which is the space tooltipView.y uses.
        anchorView.getDrawingRect(anchorBounds)
        parentView.offsetDescendantRectToMyCoords(anchorView, anchorBounds)

        // Parks the tooltip at the bottom edge until the posted animation sets its real position.
        tooltipView.y = parentView.height.toFloat()
        parentView.addView(tooltipView)
        tooltipView.post { runEntryAnimation(anchorBounds) }
    }

    internal enum class AnimationType {
        BOUNCE_SCALE, FROM_BOTTOM, FROM_LEFT, FADE,
    }

    /**
     * Copied from the constructor argument in init and read by runEntryAnimation.
     */
    private val positionAtBottom: Boolean

    init {
        val context = anchorView.context
        tooltipView = TooltipView(context).apply {
            // MATCH_PARENT width makes the tooltip span the root, and WRAP_CONTENT lets its height
            // follow the configured content.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            configure(
                anchoredTooltipTitle,
                anchoredTooltipText,
                anchoredTooltipImage,
                anchoredTooltipImageLottie,
                anchoredTooltipImageBackground,
                if (anchored) anchorView else null,
                tinted,
                showImageRight
            )
            // Focusable and clickable so that taps land on the tooltip and reach the click
            // listener set below.
            isFocusable = true
            isClickable = true
        }
        this.positionAtBottom = positionAtBottom
        // The anchor's root view must be a ViewGroup; the cast throws otherwise.
        parentView = anchorView.rootView as ViewGroup
        tooltipView.setOnClickListener(::onAnchorClick)
    }
}
