/*
 * Dims the whole view with translucent black and cuts a fully transparent circle in its center,
 * presumably over a camera preview. Drawing happens on an offscreen bitmap that is rebuilt when
 * the size changes, then copied onto the view canvas. rectAcceptance exposes a rectangle around
 * that circle, widened by fixed margins.
 */
package fr.quanevia.genderchecker.presentation.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class CameraOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    companion object {
        /**
         * These three sizes are converted from dp once, at class load, using the system display
         * metrics instead of the view's context.
         */
        private val framePadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
        ).toInt()

        private val frameInset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
        ).toInt()

        private val frameOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
        ).toInt()

    }


    private val clearPaint = Paint()

    /**
     * For example, with width 1080, height 1920, framePadding 110, frameInset 27 and frameOffset
     * 110, the radius is 430 and the rectangle is (83, 420, 997, 1500).
     */
    val rectAcceptance: Rect
        get() {
            val overlayRadius = this.overlayRadius
            val top = height / 2 - overlayRadius
            val bottom = height / 2 + overlayRadius
            return Rect(
                framePadding - frameInset,
                top - frameOffset,
                width - framePadding + frameInset,
                bottom + frameOffset
            )
        }

    /**
     * Half of the width left after padding on both sides, so the circle spans the width minus 2 ×
     * framePadding.
     */
    private val overlayRadius: Int
        get() = (width - (framePadding * 2)) / 2

    private var overlayBitmap: Bitmap? = null
    private var overlayCanvas: Canvas? = null

    init {
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        clearPaint.isAntiAlias = true
    }

    override fun onDraw(superCanvas: Canvas) {
        val width = width
        // SRC replaces every pixel, which also wipes the circle cleared on the previous frame
        // before it is cut again.
        overlayCanvas?.drawColor(Color.argb(0x42, 0, 0, 0), PorterDuff.Mode.SRC)
        // The CLEAR paint sets the circle's pixels to fully transparent; because this happens on
        // the overlay's own bitmap, only the overlay's pixels are affected.
        overlayCanvas?.drawCircle(
            (width / 2).toFloat(), (height / 2).toFloat(), overlayRadius.toFloat(), clearPaint
        )
        overlayBitmap?.let { superCanvas.drawBitmap(it, 0f, 0f, null) }
        super.onDraw(superCanvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The bitmap is rebuilt only on a real size change; before the first size change it is
        // null and onDraw draws nothing.
        if (w != oldw || h != oldh) {
            overlayBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            overlayCanvas = Canvas(overlayBitmap!!)
        }
        super.onSizeChanged(w, h, oldw, oldh)
    }
}
