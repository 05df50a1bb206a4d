/*
 * Draws a text run with a horizontal gradient from startColor to endColor, stretched across the
 * run's measured width. getSize reports that same width, so layout reserves exactly the space that
 * draw fills.
 */
package app.extensions

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.text.style.ReplacementSpan

class GradientSpan(private val startColor: Int, private val endColor: Int) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        if (end - start <= 0) return // no need to draw anything

        // An empty range has already returned, so width is positive here.
        val width = paint.measureText(text, start, end)
        val shader: Shader = LinearGradient(
            0f, 0f, width, 0f, startColor, endColor,
            Shader.TileMode.CLAMP
        )

        // The gradient spans 0 to width in its own coordinates, so translating by x lines it up
        // with where the run is drawn. For example, with x = 40 and width = 100, the colors run
        // from 40 to 140.
        val matrix = Matrix()
        matrix.setTranslate(x, 0f)
        shader.setLocalMatrix(matrix)
        paint.setShader(shader)

        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        // The paint is shared with the rest of the line, so the shader is cleared to keep it off
        // later text.
        paint.setShader(null)
    }

    override fun getSize(
        paint: Paint, text: CharSequence?, start: Int, end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        return paint.measureText(text, start, end).toInt()
    }
}
