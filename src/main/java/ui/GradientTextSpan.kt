/*
 * Paints a span's characters with a linear gradient running horizontally across the measured width
 * of the given text and vertically down to the given height.
 */
package ui

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

class GradientTextSpan(private val gradient: IntArray, private val height: Int, private val text:String) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        // Measured with the paint being drawn, so the width follows the current font size; past
        // either end the colors are clamped.
        val end = tp.measureText(text)
        tp.shader = LinearGradient(
            0f,
            0f,
            end,
            height.toFloat(),
            gradient,
            null,
            Shader.TileMode.CLAMP
        )
    }
}
