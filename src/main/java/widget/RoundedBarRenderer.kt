package widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The weight statistics' bar renderer with rounded bar corners (set by WeightTrackerStatisticsFragment):
 * the chart has it draw each bar, which it rounds by the radius in pixels.
 */
class RoundedBarRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val radius: Int,
) : BarChartRenderer(chart, animator, viewPortHandler) {
    override fun drawBar(c: Canvas, bar: RectF, paint: Paint) = c.drawRoundRect(bar, radius.toFloat(), radius.toFloat(), paint)
}
