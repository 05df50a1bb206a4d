/*
 * Draws debug outlines of two rectangles: the image bounds in white and the overlay bounds in
 * black, 5 px strokes. setOverlayRects stores both and schedules a redraw.
 */
package fr.quanevia.genderchecker.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

open class DebugOverlay(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private val whitePaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 5f
    }
    private val blackPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = Color.BLACK
        strokeWidth = 5f
    }

    private var imageBounds: RectF? = null
    private var overlayBounds: Rect? = null

    fun setOverlayRects(imageRect: RectF, overlayCanvas: Rect) {
        imageBounds = imageRect
        overlayBounds = overlayCanvas
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until both rectangles have been set.
        imageBounds?.takeIf {
            overlayBounds != null
        }?.let {
            canvas.drawRect(it, whitePaint)
            canvas.drawRect(overlayBounds ?: return, blackPaint)
        }
        super.onDraw(canvas)
    }
}
