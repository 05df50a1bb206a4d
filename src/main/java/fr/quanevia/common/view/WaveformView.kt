/*
 * Draws audio amplitudes as bars centred on the view's middle, each bar's height being its sample
 * times the view height. Callers push data with setWaveformData, switch mode with setRecording and
 * move the play position through progress. While recording, the newest samples fill in from the
 * right, all in the played color. Otherwise the whole list is fitted to the width, and bars whose
 * centre lies within progress get the played color.
 */
package fr.quanevia.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class WaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var samples: List<Float> = emptyList()
    private var recording: Boolean = false
    private val unplayedPaint = Paint().apply {
        color = Color.parseColor("#D3D3D3")
        style = Paint.Style.FILL
    }
    private var playedPaint = Paint().apply {
        color = Color.parseColor("#FF69B4")
        style = Paint.Style.FILL
    }
    /**
     * Fraction of the width already played, compared against each bar's centre. Setting it
     * redraws.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Does not invalidate, so the mode change shows on the next redraw, for example after
     * setWaveformData.
     */
    fun setRecording(running: Boolean) {
        recording = running
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val barWidth = dpToPx(2)
        val barSpacing = dpToPx(2)
        val barTotalWidth = barWidth + barSpacing
        // Each bar is 2 dp plus a 2 dp gap. At density 2 on a 400 px view that gives 8 px per bar
        // and 50 bars.
        val maxBars = width / barTotalWidth
        if (recording) {
            val lastSamples = samples.takeLast(maxBars)
            // Right-aligns the bars: 30 samples fill 240 px, so drawing starts at x = 160.
            val offset = width - (lastSamples.size * barTotalWidth)
            lastSamples.forEachIndexed { index, value ->
                val x = index * barTotalWidth + offset
                canvas.drawRect(
                    x.toFloat(),
                    height * (1 - value) / 2,
                    (x + barWidth).toFloat(),
                    height * (1 + value) / 2,
                    playedPaint
                )
            }
        } else {
            val totalBars = width / barTotalWidth
            val mappedSamples = when {
                samples.size < totalBars -> {
                    val missing = totalBars - samples.size
                    // Pad with flat bars on the left so the samples end at the right edge
                    val prefix = List(missing) { 0.05f }
                    val shifted = buildList {
                        addAll(prefix)
                        addAll(samples)
                    }
                    shifted
                }

                samples.size > totalBars -> {
                    // Downsamples by taking the nearest lower index: 120 samples over 50 bars
                    // gives a ratio of 2.4, so bar 3 shows sample 7.
                    val ratio = samples.size / totalBars.toFloat()
                    List(totalBars) { i ->
                        val index = (i * ratio).toInt()
                        samples.getOrElse(index) { 0.05f }
                    }
                }

                else -> {
                    samples
                }
            }

            mappedSamples.forEachIndexed { index, value ->
                val xStart = index * barTotalWidth

                canvas.drawRect(
                    xStart.toFloat(),
                    height * (1 - value) / 2,
                    (xStart + barWidth).toFloat(),
                    height * (1 + value) / 2,
                    if ((xStart + (barWidth / 2f)) / width <= progress) playedPaint else unplayedPaint
                )
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    fun setWaveColor(colorHex: String) {
        playedPaint = Paint().apply {
            color = Color.parseColor(colorHex)
            style = Paint.Style.FILL
        }
        invalidate()
    }

    fun setWaveformData(data: List<Float>) {
        samples = data
        invalidate()
    }
}
