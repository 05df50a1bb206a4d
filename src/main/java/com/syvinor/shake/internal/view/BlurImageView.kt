/*
 * Draws the screenshot scaled to fit and centered, clipped to rounded corners, and then covers
 * each hidden area with the same area taken from a pixelated copy. onDraw works out the
 * picture-to-view matrix and its inverse. onTouchEvent uses the inverse to store rectangles in
 * picture pixels, so they stay in place when the view's size changes and can be given back through
 * setBitmapAndBlurs. The blurs property returns a new list each time it is read.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.Serializable

/**
 * The screenshot layer of the ticket's screenshot editor (written from its caller,
 * TicketMarkFragment): shows the picture fitted to the view with rounded corners, and hides what
 * the user drags a rectangle over behind coarse pixels.
 */
internal class BlurImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** One hidden area, in the picture's own pixels. */
    class Blur(val left: Float, val top: Float, val right: Float, val bottom: Float) : Serializable

    private val blurList = ArrayList<Blur>()
    private var bitmap: Bitmap? = null
    private var pixelated: Bitmap? = null
    private var borderRadius = 0f
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val matrix = Matrix()
    /**
     * This maps view points back to picture points. It is the identity until the first onDraw
     * computes it.
     */
    private val inverse = Matrix()
    private var startX = 0f
    private var startY = 0f
    /**
     * This is the rectangle of the drag in progress, or null between drags.
     */
    private var dragged: Blur? = null

    /** The areas hidden so far, to be kept with the attachment. */
    val blurs: ArrayList<Any?>
        get() = ArrayList(blurList)

    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        invalidate()
    }

    fun setBitmapAndBlurs(bitmap: Bitmap?, blurs: ArrayList<Any?>?) {
        this.bitmap = bitmap
        pixelated = bitmap?.let {
            // Shrinking by PIXEL and scaling back up without filtering gives each block of about
            // 24 by 24 pixels one color. For example, 1080x2400 becomes 45x100 and then 1080x2400
            // again. coerceAtLeast(1) keeps a picture narrower than 24 pixels from getting a zero
            // size.
            val small = Bitmap.createScaledBitmap(it, (it.width / PIXEL).coerceAtLeast(1), (it.height / PIXEL).coerceAtLeast(1), false)
            Bitmap.createScaledBitmap(small, it.width, it.height, false)
        }
        blurList.clear()
        // Items that are not Blur instances are dropped.
        blurs?.filterIsInstance<Blur>()?.let { blurList.addAll(it) }
        requestLayout()
        invalidate()
    }

    fun clear() {
        blurList.clear()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no picture the touch is not consumed, so it goes to the view beneath.
        if (bitmap == null) return false
        val point = floatArrayOf(event.x, event.y)
        inverse.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = point[0]
                startY = point[1]
                dragged = null
            }
            MotionEvent.ACTION_MOVE -> {
                // Each move replaces this drag's previous rectangle, so one drag leaves one
                // rectangle. min and max order the corners, so dragging up and to the left still
                // gives left < right.
                dragged?.let { blurList.remove(it) }
                dragged = Blur(minOf(startX, point[0]), minOf(startY, point[1]), maxOf(startX, point[0]), maxOf(startY, point[1]))
                    .also { blurList.add(it) }
            }
            // Lifting the finger keeps the rectangle; the next press starts a new one.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragged = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val picture = bitmap ?: return
        val src = RectF(0f, 0f, picture.width.toFloat(), picture.height.toFloat())
        // CENTER keeps the aspect ratio. For example, 1080x2400 in a 540x1000 view scales by
        // min(0.5, 0.4167), which draws 450x1000 starting 45 pixels from the left.
        matrix.setRectToRect(src, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        matrix.invert(inverse)
        val shown = RectF()
        matrix.mapRect(shown, src)
        canvas.save()
        // The clip follows the drawn picture, not the whole view, so the corners stay rounded when
        // the picture is letterboxed.
        canvas.clipPath(Path().apply { addRoundRect(shown, borderRadius, borderRadius, Path.Direction.CW) })
        canvas.drawBitmap(picture, matrix, paint)
        val coarse = pixelated ?: picture
        for (blur in blurList) {
            val area = RectF(blur.left, blur.top, blur.right, blur.bottom)
            val target = RectF()
            matrix.mapRect(target, area)
            // The pixelated copy has the picture's size, so the stored picture-pixel rectangle,
            // truncated to whole pixels, selects the matching area of it.
            canvas.drawBitmap(coarse, Rect(area.left.toInt(), area.top.toInt(), area.right.toInt(), area.bottom.toInt()), target, paint)
        }
        canvas.restore()
    }

    private companion object {
        const val PIXEL = 24
    }
}
