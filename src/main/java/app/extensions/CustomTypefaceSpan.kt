/*
 * A span that draws and measures text in a given typeface, so layout widths match the rendered
 * font.
 */
package app.extensions

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        paint.run {
            // The qualifier is needed because a bare typeface here means the paint's own.
            typeface = this@CustomTypefaceSpan.typeface
        }
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.run {
            typeface = this@CustomTypefaceSpan.typeface
        }
    }
}
