/*
 * Shows a weight statistics screen with four parts: a line chart of the weight history labelled by
 * week, a monthly bar chart, a start/current/change summary, and a list of the history entries.
 * onViewCreated configures both charts once and then starts collecting viewModel.state at
 * Lifecycle.State.STARTED. Each state it receives rebinds all four parts. Adding, editing,
 * deleting and unit changes go back to the view model (loadStatistics or delete), whose next state
 * redraws the screen through the same collector. Both charts use XAxisLabelRenderer, which draws
 * labels at a fixed list of integer positions instead of the axis' computed entries.
 */
package fr.quanevia.tools.weighttracker.presentation.fragment

import android.app.Activity
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import app.binding2.ChartDashboardBinding
import extensions.collector
import extensions.roundTo
import fr.quanevia.common.model.isOffsetCountry
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import fr.quanevia.tools.weighttracker.presentation.activity.AddOrUpdateWeightTrackerActivity
import fr.quanevia.tools.weighttracker.presentation.dialog.WeightTrackerSettingsBottomDialog
import java.util.Locale
import app.options.OptionSheet
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ColorResources
import app.resources.FontResources
import app.resources.ResourceIds
import weight.units.weightInUnit
import weighttracker.StatisticsViewModel
import widget.RoundedBarRenderer
import widget.WeightTrackerItemView

/**
 * Implements UnitChangeListener so a unit change can trigger a reload, and the view model then
 * recomputes every value in the new unit.
 */
class WeightTrackerStatisticsFragment : Fragment(), WeightTrackerSettingsBottomDialog.UnitChangeListener {

    companion object {
        fun create() = WeightTrackerStatisticsFragment()
    }

    private val viewModel by viewModel<StatisticsViewModel>()

    private var _binding: ChartDashboardBinding? = null
    /**
     * Non-null only between onCreateView and the binding being cleared. Reading it outside that
     * window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Registered as a field initializer, which is early enough for registerForActivityResult. Both
     * the add button and the edit option launch the editor through this launcher, so every editor
     * result reaches onEditorResult.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onEditorResult(result)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = ChartDashboardBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCharts()
        observeState()
    }

    override fun onUnitChanged() {
        viewModel.loadStatistics()
    }
    private fun setupCharts() {
        with(binding) {
            icon.setOnClickListener { onBackClick(it) }
            arrowIcon.setOnClickListener { onSettingsClick(it) }
            footerButton.setOnClickListener { onAddClick(it) }

            // The line chart cannot be dragged, scaled or pinched, and both Y axes are hidden, so
            // only the values and the rotated week labels at the bottom show.
            with(lineChart) {
                setBackgroundColor(Color.TRANSPARENT)
                description.isEnabled = false
                legend.isEnabled = false
                setDrawGridBackground(false)
                setDragEnabled(false)
                setScaleEnabled(false)
                setPinchZoom(false)

                axisRight.isEnabled = false
                axisLeft.isEnabled = false
                xAxis.labelRotationAngle = 90F
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The X value is truncated to an Int. When isOffsetCountry is true for the
                        // default locale, 2 is added, so x = 5.0 is shown as week 7 instead of
                        // week 5.
                        val isDE = isOffsetCountry(Locale.getDefault())
                        var weekNumber = value.toInt()
                        if (isDE){
                            weekNumber += 2
                        }
                        return getString(
                            ResourceIds.weekAbbr,
                            weekNumber.toString()
                        )
                    }
                }
            }
            with(barChart) {
                setBackgroundColor(Color.TRANSPARENT)
                description.isEnabled = false
                legend.isEnabled = false
                setDrawGridBackground(false)
                setDragEnabled(false)
                setScaleEnabled(false)
                setPinchZoom(false)

                axisRight.isEnabled = false
                axisLeft.isEnabled = false
                xAxis.position = XAxis.XAxisPosition.BOTTOM
                xAxis.setDrawGridLines(false)
                xAxis.setDrawAxisLine(false)
                xAxis.labelRotationAngle = 90F
                // This zero floor only holds until bindMonthlyChart receives data and replaces it
                // with the smallest monthly value minus 1.
                axisLeft.axisMinimum = 0f

                setTouchEnabled(false)

                // 6dp corner radius in pixels
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    6f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                // Replaces the chart's default bar renderer. It reuses the chart's own animator
                // and viewport handler so drawing stays in step with the chart's layout.
                renderer = RoundedBarRenderer(
                    barChart,
                    animator,
                    viewPortHandler,
                    radius
                )
                setFitBars(true)
            }
        }
    }

    private fun onBackClick(view: View) {
        // If the fragment is detached, activity is null and the click does nothing.
        activity?.onBackPressed()
    }

    private fun onSettingsClick(view: View) {
        WeightTrackerSettingsBottomDialog.newInstance(childFragmentManager)
    }

    private fun onAddClick(view: View) {
        // Called without a tracker, unlike the edit option in bindTrackers, which passes the
        // tracker it edits.
        activity?.let { act ->
            AddOrUpdateWeightTrackerActivity.start(act, activityLauncher)
        }
    }

    private fun observeState() {
        // Every state rebinds the line chart, the summary, the monthly chart and the list, in that
        // order, even if only one part changed.
        viewModel.state.collector(this, Lifecycle.State.STARTED) { state ->
            bindWeightChart(state)
            bindSummary(state)
            bindMonthlyChart(state)
            bindTrackers(state)
        }
    }

    private fun onEditorResult(res: ActivityResult) {
        // Only RESULT_OK reloads. A cancelled editor leaves the current state on screen.
        if (res.resultCode == Activity.RESULT_OK) {
            viewModel.loadStatistics()
        }
    }

    private fun bindSummary(state: StatisticsViewModel.State) {
        binding.label3.text = state.current
        binding.label1.text = state.start
        binding.label2.text = state.change
    }

    private fun bindTrackers(state: StatisticsViewModel.State) {
        // One lambda is shared by every row. Edit reopens the editor with that tracker through
        // activityLauncher, so saving also reloads. Delete calls viewModel.delete straight away,
        // with no confirmation step.
        val onMoreClick: (WeightTracker) -> Unit = { tracker ->
            OptionSheet.show(
                binding.root.context, mutableListOf(
                    OptionSheet.OptionItem("✏️", ResourceIds.editLabel) {
                        getActivity()?.let { act ->
                            AddOrUpdateWeightTrackerActivity.start(act, activityLauncher, tracker)
                        }
                    },
                    OptionSheet.OptionItem("✋️", ResourceIds.deleteLabel, ColorResources.accentColor) {
                        viewModel.delete(tracker)
                    }
                )
            )
        }

        // Clears the rows from the previous state first, so that each new state does not add the
        // list again below the old rows.
        binding.column2.removeAllViews()

        state.history.forEachIndexed { index, tracker ->
            val itemView = WeightTrackerItemView(binding.root.context)
            itemView.setOnMoreClick(onMoreClick)
            // The delta is this entry's weight minus the weight of the entry after it in history,
            // both in the current unit, rounded with roundTo(2). For example, 80.4 and 79.9 give
            // 0.5. The last entry has nothing after it, so it gets null.
            itemView.bind(
                tracker,
                if (index == state.history.lastIndex) {
                    null
                } else {
                    (tracker.weightInUnit(state.unit) - state.history[index + 1].weightInUnit(state.unit)).roundTo(2)
                },
                state.unit
            )
            binding.column2.addView(itemView)
        }
    }

    private fun bindWeightChart(state: StatisticsViewModel.State) {
        // Copied into a MutableList because LineDataSet takes one.
        val entries = state.historyDataChart.toMutableList()
        val dataSet = LineDataSet(entries, "My Weight")

        val accentColor = ContextCompat.getColor(binding.root.context, ColorResources.accentColor)
        dataSet.setColor(accentColor)
        dataSet.setLineWidth(3f)
        dataSet.setCircleColors(listOf(accentColor))
        dataSet.setCircleRadius(6f)
        dataSet.setCircleHoleRadius(3f)
        dataSet.setCircleHoleColor(Color.WHITE)

        val dataSets = arrayOf<ILineDataSet>(dataSet)

        val data = LineData(*dataSets)
        data.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float) = value.toDouble().roundTo(2).toString()
        })

        with(binding.lineChart) {
            val dash = viewPortHandler
            val axis = xAxis
            val transformer = getTransformer(YAxis.AxisDependency.LEFT)

            // Counts the distinct X values. Entries with the same X count only once.
            val seen = HashSet<Float>()
            val unique = ArrayList<Entry>()
            for (e in entries) {
                if (seen.add(e.x)) unique += e
            }
            // At least 39 label slots. For example, 10 distinct X values give 39, and 50 give 51.
            val visible = maxOf(39, unique.size + 1)

            // 0..visible is inclusive, so visible = 39 gives 40 positions. The renderer skips any
            // position that falls outside the viewport.
            val labels = (0..visible).map { it.toFloat() }
            setXAxisRenderer(XAxisLabelRenderer(dash, axis, transformer, labels))

            data.setValueTextSize(13f)
            data.setValueTypeface(this@WeightTrackerStatisticsFragment.resources.getFont(FontResources.regularFont))
            data.setValueTextColor(ContextCompat.getColor(binding.root.context, ColorResources.chartLabelColor))

            // setData replaces the previous LineData. invalidate is needed to redraw with it.
            setData(data)
            invalidate()
        }
    }

    private fun bindMonthlyChart(state: StatisticsViewModel.State) {
        val entries = state.monthlyDataChart
        // An empty list hides the panel and leaves the bar chart as it was. This branch also keeps
        // minOf below from running on an empty list, where it would throw.
        if (entries.isEmpty()) {
            binding.footerPanel.visibility = View.GONE
        } else {
            binding.footerPanel.visibility = View.VISIBLE
            // At least 12 slots. For example, 5 months give 12 and 15 months give 16. The same
            // number sets the label positions below.
            val visible = maxOf(12, entries.size + 1)

            with(binding.barChart) {
                val dataSet = BarDataSet(entries.toMutableList(), "My Weight By Month")

                dataSet.setColor(ContextCompat.getColor(binding.root.context, ColorResources.accentColor))
                dataSet.setGradientColor(
                    ContextCompat.getColor(binding.root.context, ColorResources.barTopColor),
                    ContextCompat.getColor(binding.root.context, ColorResources.barBottomColor)
                )

                val dataSets = arrayOf<IBarDataSet>(dataSet)

                val data = BarData(*dataSets)
                data.setValueTextSize(visible.toFloat())
                data.setValueFormatter(object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toDouble().roundTo(2).toString()
                    }
                })
                data.setValueTypeface(this@WeightTrackerStatisticsFragment.resources.getFont(FontResources.regularFont))
                data.setValueTextColor(ContextCompat.getColor(binding.root.context, ColorResources.chartLabelColor))

                setData(data)

                val axis = axisLeft
                // Replaces the zero floor set in setupCharts. For example, a lowest monthly value
                // of 72.4 gives an axis minimum of 71.4.
                axis.axisMinimum = entries.minOf { it.y } - 1

                setVisibleXRangeMinimum(12f)

                xAxis.valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        val valueText = value.toString()
                        val parts = valueText.split(".", ",")

                        // The integer part of the value picks the month. For example, 3.0 becomes
                        // "3.0", then "3", then March. Position 0, or any value outside 1 to 12,
                        // gives an empty label.
                        val prefix = when (parts[0].toInt()) {
                            1 -> resources.getString(ResourceIds.january)
                            2 -> resources.getString(ResourceIds.february)
                            3 -> resources.getString(ResourceIds.march)
                            4 -> resources.getString(ResourceIds.april)
                            5 -> resources.getString(ResourceIds.may)
                            6 -> resources.getString(ResourceIds.june)
                            7 -> resources.getString(ResourceIds.july)
                            8 -> resources.getString(ResourceIds.august)
                            9 -> resources.getString(ResourceIds.september)
                            10 -> resources.getString(ResourceIds.october)
                            11 -> resources.getString(ResourceIds.november)
                            12 -> resources.getString(ResourceIds.december)
                            else -> ""
                        }

                        // Shorten long month names to three letters
                        if (prefix.length > 3) {
                            // For example, "September" becomes "Sep…". A name of three characters
                            // or fewer, such as "May", is returned unchanged.
                            return prefix.substring(0, 3) + "…"
                        }

                        return prefix
                    }
                }

                val dash = viewPortHandler
                val axisX = xAxis
                val transformer = getTransformer(YAxis.AxisDependency.LEFT)
                // Positions 0..visible, so 12 gives 13 positions. Position 0 always formats to an
                // empty label.
                val positions = (0..visible).map { it.toFloat() }
                setXAxisRenderer(XAxisLabelRenderer(dash, axisX, transformer, positions))

                invalidate()
            }
        }
    }

    // Draws the X axis labels at the given positions instead of the axis' computed entries
    class XAxisLabelRenderer(
        dashboard: ViewPortHandler?,
        xAxis: XAxis,
        transformer: Transformer,
        private val entries: List<Float>
    ) : XAxisRenderer(dashboard, xAxis, transformer) {
        /**
         * Builds an array of 2n floats as x,y pairs. Only the even (x) slots are filled, and the y
         * slots stay 0. The array is converted to pixels in one call, then each pair is walked
         * again to format and draw its label. For n = 40 the array has 80 slots, and i visits 0,
         * 2, …, 78.
         */
        override fun drawLabels(canvas: Canvas?, textWidth: Float, anchor: MPPointF?) {
            val labelRotationAngle = mXAxis.labelRotationAngle
            val centerAxisLabelsEnabled = mXAxis.isCenterAxisLabelsEnabled

            val labelMaxSize = entries.size * 2 - 1
            val positions = FloatArray(entries.size * 2)

            var i = 0
            while (i <= labelMaxSize) {
                positions[i] =
                    if (centerAxisLabelsEnabled)
                        // With centred labels enabled, mCenteredEntries must hold at least
                        // entries.size values, or this index goes out of range. Neither chart here
                        // enables centred labels.
                        mXAxis.mCenteredEntries[i / 2]
                    else
                        entries[i / 2]
                i += 2
            }

            // Converts the values in place, so each x slot now holds a pixel position instead of a
            // chart value.
            mTrans.pointValuesToPixel(positions)

            i = 0
            while (i <= labelMaxSize) {
                var x = positions[i]

                // Positions whose pixel x falls outside the viewport are skipped. This is why
                // extra slots past the data draw nothing.
                if (mViewPortHandler.isInBoundsX(x)) {
                    // The label is formatted from the original entry value, not from the pixel
                    // position now held in positions.
                    val label = mXAxis.valueFormatter.getAxisLabel(entries[i / 2], mXAxis)

                    if (mXAxis.isAvoidFirstLastClippingEnabled) {
                        // Only when first/last clipping avoidance is on. The last label moves left
                        // by half its width if it is wider than twice the right offset and would
                        // run past the chart width. The first label (i == 0) always moves right by
                        // half its width.
                        if (i / 2 == entries.size - 1 && entries.size > 1) {

                            val width = Utils.calcTextWidth(mAxisLabelPaint, label)

                            if (width > mViewPortHandler.offsetRight() * 2 && width + x > mViewPortHandler.chartWidth) {
                                x -= width / 2
                            }
                        } else if (i == 0) {
                            val width = Utils.calcTextWidth(mAxisLabelPaint, label)
                            x += width / 2
                        }
                    }

                    // Drawn with the axis rotation, which both charts set to 90 degrees.
                    drawLabel(canvas, label, x, textWidth, anchor, labelRotationAngle)
                }

                i += 2
            }
        }
    }
}
