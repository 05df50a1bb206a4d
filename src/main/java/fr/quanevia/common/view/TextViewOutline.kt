/*
 * Draws a TextView's text with an outline around the glyphs. The constructor reads the stroke
 * settings from XML attributes. onLayout and onDraw turn the text into a glyph path, and onDraw
 * strokes that path after the normal text has been drawn. The outline appears only while
 * strokeWidth is positive.
 */
package fr.quanevia.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import resources.R

class TextViewOutline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private val strokePaint = Paint()
    private val outlinePath = Path()
    /**
     * Zero means no outline. It stays zero unless the strokeColor attribute is present or
     * setStrokeWidth is called.
     */
    private var strokeWidth = 0f

    init {
        if (attrs != null) {
            val a: TypedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.TextViewOutline)
            // Width and color are read only when strokeColor is set. A missing strokeWidth then
            // defaults to 1 px.
            if (a.hasValue(R.styleable.TextViewOutline_strokeColor)) {
                strokeWidth = a.getDimensionPixelSize(R.styleable.TextViewOutline_strokeWidth, 1)
                    .toFloat()
                val strokeColor =
                    a.getColor(R.styleable.TextViewOutline_strokeColor, Color.BLACK)
                strokePaint.strokeWidth = strokeWidth
                strokePaint.style = Paint.Style.STROKE
                strokePaint.color = strokeColor
            }
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (strokeWidth > 0) {
            val xStart = layout.getLineLeft(0) + paddingLeft
            val yBase = layout.getLineBaseline(0) + paddingTop
            // The path covers the whole text string on a single baseline, placed at the first
            // layout line's left edge and baseline plus padding.
            paint.getTextPath(text.toString(), 0, text.length, xStart, yBase.toFloat(), outlinePath)
            canvas.save()
            // Clipping out the glyph interiors stops the stroke from covering the fill that
            // super.onDraw drew, so only the outer half shows: a 4 px stroke leaves a 2 px rim.
            // save and restore keep this clip to the outline step only.
            canvas.clipOutPath(outlinePath)
            canvas.drawPath(outlinePath, strokePaint)
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val xStart = layout.getLineLeft(0) + paddingLeft
        val yBase = layout.getLineBaseline(0) + paddingTop
        // Rebuilt on every layout and again before each outlined draw.
        paint.getTextPath(text.toString(), 0, text.length, xStart, yBase.toFloat(), outlinePath);
    }

    /**
     * Also updates the paint and redraws. A width of 0 or less turns the outline off.
     */
    fun setStrokeWidth(strokeWidth: Float) {
        this.strokeWidth = strokeWidth
        strokePaint.strokeWidth = strokeWidth
        invalidate()
    }
}
