package tooltip

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.widget.TooltipView

/**
 * A tooltip laid over the screen just above [viewAnchor] (shown by `CymeDorGameplayActivity`, on the app's
 * `TooltipView`): its title, description and looping animation on its
 * background, with the arrow under the anchor. show() adds it once, coming in by its [transition]; a tap on it or
 * hide() takes it away, fading out when [isFade].
 */
class Tooltip(
    private val viewAnchor: View,
    title: Int,
    description: Int,
    imageAnimation: Int,
    imageBackgroundResId: Int,
    private val isFade: Boolean,
    private val transition: Transition,
    private val offset: Int = 0,
) {
    enum class Transition { FROM_BOTTOM, FADE }

    private val parent = viewAnchor.rootView as ViewGroup

    private val view = TooltipView(viewAnchor.context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        configure(title = title, text = description, imageLottie = imageAnimation, imageBackground = imageBackgroundResId, anchorView = viewAnchor)
        isClickable = true
        setOnClickListener { hide() }
    }

    fun show() {
        view.animate().cancel()
        view.alpha = 1f
        if (view.parent != null) return
        view.y = parent.height.toFloat()
        parent.addView(view)
        // Placed once laid out, when its height is known.
        view.post {
            val anchor = Rect()
            viewAnchor.getDrawingRect(anchor)
            parent.offsetDescendantRectToMyCoords(viewAnchor, anchor)
            val y = (anchor.top - view.height - offset).toFloat()
            when (transition) {
                Transition.FROM_BOTTOM -> view.animate().y(y).setDuration(500).start()
                Transition.FADE -> {
                    view.y = y
                    view.alpha = 0f
                    view.animate().alpha(1f).setDuration(500).start()
                }
            }
        }
    }

    fun hide() {
        if (view.parent == null) return
        if (isFade) view.animate().alpha(0f).setDuration(300).withEndAction { parent.removeView(view) }.start()
        else parent.removeView(view)
    }
}
