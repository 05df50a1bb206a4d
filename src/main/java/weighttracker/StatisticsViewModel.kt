/*
 * Computes the weight statistics screen state and republishes it as a flow. Saves, deletes and the
 * initial load all go through loadStatistics. It collects the stored weights and, on each
 * successful result, rebuilds every part of the state at once: the newest-first history list, the
 * weekly line chart, the monthly bar chart and the start, change and current texts. Each rebuild
 * re-reads the unit from the use case, so the charts and texts follow the current unit setting.
 */
package weighttracker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import weight.units.weightInUnit
import format.formatDecimal
import format.formatWeight
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import weight.WeightUnit
import usecase.WeightTrackerUseCase
import app.userdata.UserRepository

class StatisticsViewModel(
    private val weightTrackerUseCase: WeightTrackerUseCase,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * The unit is read at creation because State requires one, even before any weights have
     * loaded.
     */
    private val _state = MutableStateFlow(State(unit = weightTrackerUseCase.getUnit()))
    val state: Flow<State> = _state

    init {
        loadStatistics()
    }

    fun saveWeight(weightTracker: WeightTracker) {
        viewModelScope.launch {
            // Every emission of the save flow triggers a full reload. The reload does not depend
            // on what the save emitted.
            weightTrackerUseCase.saveWeight(weightTracker).collect {
                loadStatistics()
            }
        }
    }

    /** Removes the weight (the list's delete option) and reloads the statistics. */
    fun delete(weightTracker: WeightTracker) {
        viewModelScope.launch {
            weightTrackerUseCase.deleteWeight(weightTracker).collect {
                loadStatistics()
            }
        }
    }

    /**
     * Non-success results are ignored, so the previous state stays visible. Start and current use
     * the stored weight of the earliest and latest dated entries, or 0.0 when the list is empty.
     * Change is latest minus earliest, for example 72.0 minus 70.0 gives 2 with the unit name
     * appended, and it is "-" when there are fewer than two entries.
     */
    fun loadStatistics() {
        viewModelScope.launch {
            weightTrackerUseCase.weights().collect {
                if (it is Resource.Success) {
                    val weight = it.data.orEmpty()
                    val firstWeightValue = weight.minByOrNull { w -> w.date }?.weight ?: 0.0
                    val lastWeightValue = weight.maxByOrNull { w -> w.date }?.weight ?: 0.0
                    val unit = weightTrackerUseCase.getUnit()
                    _state.value = _state.value.copy(
                        history = weight.sortedWith(
                            SortedDateComparator()
                        ),
                        historyDataChart = createHistoryEntries(weight, unit),
                        monthlyDataChart = createMonthlyBarEntries(weight, unit),
                        start = "${if (unit == WeightUnit.KG) formatWeight(firstWeightValue) else firstWeightValue.toString()}${unit.name}",
                        change = if (weight.size > 1) "${if (unit == WeightUnit.KG) {
                            formatWeight(lastWeightValue - firstWeightValue)
                        } else {
                            formatDecimal(lastWeightValue - firstWeightValue, 2)
                        }}${unit.name}" else "-",
                        current = "${if (unit == WeightUnit.KG) formatWeight(lastWeightValue) else lastWeightValue.toString()}${unit.name}",
                        unit = unit
                    )
                }
            }
        }
    }

    /**
     * Walks the entries newest first and keeps only the first entry seen for each calendar month.
     * The month number alone is the key, so the same month of different years counts once.
     */
    private fun createMonthlyBarEntries(weights: List<WeightTracker>, unit: WeightUnit): List<BarEntry> {
        val sortedWeight = weights.sortedWith(WeightDateComparator())

        val monthsList = mutableSetOf<Int>()
        val uniqueWeights = mutableListOf<WeightTracker>()
        sortedWeight.forEach {
            Calendar.getInstance().apply { timeInMillis = it.date }.let { cal ->
                if (monthsList.add(cal.get(Calendar.MONTH))) uniqueWeights.add(it)
            }
        }

        return uniqueWeights.mapIndexed { index, weightTracker ->
            val cal = Calendar.getInstance().apply { timeInMillis = weightTracker.date }
            // The x value is the month number from 1 to 12, a dot and the year, parsed as a float,
            // so month 3 of year Y becomes 3.Y.
            val entryX = "${cal.get(Calendar.MONTH) + 1}.${cal.get(Calendar.YEAR)}".toFloat()
            // Each bar is the kept month's weight minus the next older kept month's weight, for
            // example 70 minus 72 gives -2. The oldest kept month has nothing to compare with and
            // gets 0.
            if (index >= uniqueWeights.lastIndex) {
                BarEntry(entryX, 0f)
            } else {
                val current = weightTracker.weightInUnit(unit).toFloat()
                val next = uniqueWeights[index + 1].weightInUnit(unit).toFloat()
                BarEntry(entryX, current - next)
            }
        }
    }

    /**
     * Each x value is the whole number of weeks from the reference date, truncated toward zero, so
     * 10 days after gives 1. Dates before the reference give negative values. The points are then
     * sorted by x so the chart receives them in ascending order.
     */
    private fun createHistoryEntries(weights: List<WeightTracker>, unit: WeightUnit): List<Entry> {
        // weeks since conception for an unborn relative, otherwise since today
        val refDate = userRepository.getRelatives()?.relatives?.firstOrNull { it.isUnborn() }?.conceptionDate
            ?.let { DateUtils.parseDate(it).time } ?: System.currentTimeMillis()
        // 604800000 ms = one week
        return weights.map { Entry(((it.date - refDate) / 604800000L).toFloat(), it.weightInUnit(unit).toFloat()) }
            .sortedWith(EntryXComparator())
    }

    data class State(
        val history: List<WeightTracker> = emptyList(),
        val monthlyDataChart: List<BarEntry> = emptyList(),
        val historyDataChart: List<Entry> = emptyList(),
        val start: String = "",
        val change: String = "",
        val current: String = "",
        val unit: WeightUnit
    )

    /**
     * Orders entries newest date first. The history list uses this order.
     */
    private class SortedDateComparator : Comparator<WeightTracker> {
        override fun compare(o1: WeightTracker, o2: WeightTracker): Int = compareValues(o2.date, o1.date)
    }

    /**
     * Same newest-first order. The monthly grouping depends on it to keep each month's latest
     * entry.
     */
    private class WeightDateComparator : Comparator<WeightTracker> {
        override fun compare(o1: WeightTracker, o2: WeightTracker): Int = compareValues(o2.date, o1.date)
    }

    /**
     * Ascending by x.
     */
    private class EntryXComparator : Comparator<Entry> {
        override fun compare(o1: Entry, o2: Entry): Int = compareValues(o1.x, o2.x)
    }
}
