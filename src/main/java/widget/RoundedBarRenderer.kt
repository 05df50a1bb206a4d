package widget

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The weight statistics' bar renderer with rounded bar tops (missing from the first commit; written
 * from WeightTrackerStatisticsFragment). The chart library is a stand-in that draws nothing, so only
 * the corner radius is kept.
 */
class RoundedBarRenderer(
    chart: BarChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    val radius: Int,
) : BarChartRenderer(chart, animator, viewPortHandler)
