package fr.quanevia.common.view.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.shimmer.ShimmerDrawable

/**
 * A frame whose children are drawn under a moving shimmer band ([ShimmerDrawable]); used as the
 * loading placeholder of lists, cards and the post detail.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val contentPaint = Paint()
    private val shimmerDrawable = ShimmerDrawable()

    /** Whether the band is drawn at all; [hideShimmer] turns it off, [showShimmer] on. */
    var isShimmerVisible = true
        private set

    init {
        setWillNotDraw(false)
        shimmerDrawable.callback = this
        setShimmer(ShimmerConfig.ShimmerBuilder().build())
    }

    fun setShimmer(config: ShimmerConfig?): ShimmerFrameLayout {
        shimmerDrawable.setConfig(config)
        if (config != null && config.isOpaque) {
            setLayerType(View.LAYER_TYPE_HARDWARE, contentPaint)
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
        return this
    }

    fun startShimmer() {
        shimmerDrawable.start()
    }

    fun stopShimmer() {
        shimmerDrawable.stop()
    }

    val isShimmerStarted: Boolean
        get() = shimmerDrawable.isAnimating

    fun showShimmer(startShimmer: Boolean) {
        isShimmerVisible = true
        if (startShimmer) startShimmer()
        invalidate()
    }

    fun hideShimmer() {
        stopShimmer()
        isShimmerVisible = false
        invalidate()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        shimmerDrawable.setBounds(0, 0, width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        shimmerDrawable.startIfEnabled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopShimmer()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (isShimmerVisible) shimmerDrawable.draw(canvas)
    }

    override fun verifyDrawable(who: Drawable): Boolean = super.verifyDrawable(who) || who === shimmerDrawable
}
