/*
 * Keeps a list of strokes in view pixels and redraws all of them on every frame inside a rounded
 * clip. A press starts a stroke at the maximum width. Each move measures the speed since the
 * previous event. When the width that speed gives differs from the current piece's width by more
 * than one dp, a new piece starts at the previous point with the new width, so one line becomes a
 * chain of strokes in steps of width. The drawings property gives a copy of the strokes, and
 * setDrawings restores them.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import java.io.Serializable
import kotlin.math.hypot

/**
 * The drawing layer of the ticket's screenshot editor (written from its caller, TicketMarkFragment):
 * the user draws strokes in the chosen color; a fast stroke is thinner than a slow one, between the
 * minimum and maximum widths. While drawing is off, touches go through to the view beneath.
 */
internal class InkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    /** One stroke: its points (x, y pairs in view pixels), color and width. */
    class Stroke(val color: Int, val width: Float) : Serializable {
        val points = ArrayList<Float>()
    }

    private val strokes = ArrayList<Stroke>()
    private var current: Stroke? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    /**
     * The minimum and maximum widths are in dp and are multiplied by this density, so a Stroke's
     * width is in pixels.
     */
    private val density = resources.displayMetrics.density
    private var minStrokeWidth = 1f
    private var maxStrokeWidth = 1f
    private var borderRadius = 0f
    private var drawingEnabled = true
    /**
     * This is the time of the previous event, used to measure speed.
     */
    private var lastTime = 0L

    val color: Int
        get() = inkColor
    private var inkColor = Color.RED

    /** The strokes drawn so far, to be kept with the attachment. */
    val drawings: ArrayList<Any?>
        get() = ArrayList(strokes)

    fun setColor(color: Int) {
        inkColor = color
    }

    fun setMinStrokeWidth(width: Float) {
        minStrokeWidth = width
    }

    fun setMaxStrokeWidth(width: Float) {
        maxStrokeWidth = width
    }

    fun setBorderRadius(radius: Float) {
        borderRadius = radius
        invalidate()
    }

    fun setDrawingEnabled(enabled: Boolean) {
        drawingEnabled = enabled
    }

    fun setDrawings(drawings: ArrayList<Any?>?) {
        strokes.clear()
        drawings?.filterIsInstance<Stroke>()?.let { strokes.addAll(it) }
        invalidate()
    }

    fun clear() {
        strokes.clear()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!drawingEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTime = event.eventTime
                // A new stroke has no speed yet, so it starts at the maximum width.
                current = Stroke(inkColor, maxStrokeWidth * density).also {
                    it.points.add(event.x)
                    it.points.add(event.y)
                    strokes.add(it)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // A move with no stroke in progress is consumed and ignored.
                val stroke = current ?: return true
                val n = stroke.points.size
                val distance = hypot(event.x - stroke.points[n - 2], event.y - stroke.points[n - 1])
                // The time step is at least 1 ms, which avoids dividing by zero when two events
                // share a timestamp.
                val speed = distance / (event.eventTime - lastTime).coerceAtLeast(1L)
                lastTime = event.eventTime
                // A fast stroke (a pixel a millisecond or more) starts a thinner piece.
                val width = (maxStrokeWidth - (maxStrokeWidth - minStrokeWidth) * speed.coerceAtMost(1f)) * density
                // Example: minimum 2, maximum 6, density 3, speed 0.5 px/ms gives (6 - 4 * 0.5) *
                // 3 = 12 px. That is more than 3 px away from a current 18 px, so a new piece
                // starts. n >= 4 means the current piece already has a segment.
                if (n >= 4 && kotlin.math.abs(width - stroke.width) > density) {
                    current = Stroke(inkColor, width).also {
                        // The new piece starts at the old piece's last point, so the line stays
                        // joined.
                        it.points.add(stroke.points[n - 2])
                        it.points.add(stroke.points[n - 1])
                        strokes.add(it)
                    }
                }
                // current may now be the new piece, which takes the point.
                current?.points?.add(event.x)
                current?.points?.add(event.y)
            }
            // The stroke stays in strokes; only the link to it for further moves is cleared.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val clip = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), borderRadius, borderRadius, Path.Direction.CW)
        }
        canvas.save()
        canvas.clipPath(clip)
        for (stroke in strokes) {
            paint.color = stroke.color
            paint.strokeWidth = stroke.width
            val path = Path()
            // Every stroke is created with its first point, so indexes 0 and 1 always exist.
            path.moveTo(stroke.points[0], stroke.points[1])
            var i = 2
            while (i < stroke.points.size) {
                path.lineTo(stroke.points[i], stroke.points[i + 1])
                i += 2
            }
            // A tap leaves only one point. This 0.1 px segment gives the path something to draw,
            // so the round cap shows a dot.
            if (stroke.points.size == 2) path.lineTo(stroke.points[0] + 0.1f, stroke.points[1])
            canvas.drawPath(path, paint)
        }
        canvas.restore()
    }
}
