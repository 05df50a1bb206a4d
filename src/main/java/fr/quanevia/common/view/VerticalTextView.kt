/*
 * Shows single-line text turned a quarter turn counterclockwise, so it reads bottom to top.
 * onMeasure lets the base TextView measure as if the text were horizontal and then swaps width and
 * height. onDraw rotates the canvas and draws the text itself instead of calling super.onDraw.
 */
package fr.quanevia.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val plainText: String
        get() {
            return if ((super.getText()) != null) {
                super.getText().toString()

            } else {
                ""
            }

        }
    /**
     * These hold the unswapped sizes from super.onMeasure, so measuredWidth here is the on-screen
     * height.
     */
    private var measuredWidth = 0
    private var measuredHeight = 0
    private val textBounds: Rect = Rect()

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Moving the origin to the bottom-right corner and rotating -90 makes x run upward and y
        // run rightward. For a 40 px wide view and text bounds 20 px tall, y is (20-40)/2 = -10,
        // which centres the glyphs across the width.
        canvas.translate(measuredHeight.toFloat(), measuredWidth.toFloat())
        canvas.rotate(-90.0f)

        val paint: Paint = paint
        paint.color = textColors.defaultColor
        var txt = plainText
        paint.getTextBounds(txt, 0, txt.length, textBounds)
        canvas.drawText(
            txt,
            compoundPaddingLeft.toFloat(),
            ((textBounds.height() - measuredHeight) / 2).toFloat(),
            paint
        )
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        measuredHeight = getMeasuredHeight()
        setMeasuredDimension(measuredHeight, measuredWidth)
    }
}
