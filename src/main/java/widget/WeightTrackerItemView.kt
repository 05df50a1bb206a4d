/*
 * Builds its row in code: three equal-width texts and the more button, filled in by bind. bind
 * keeps the weight so that the button can hand it to the listener set by setOnMoreClick.
 */
package widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import format.formatDecimal
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import java.text.DateFormat
import java.util.Date
import weight.WeightUnit
import weight.units.weightInUnit

/**
 * One row of the weight statistics' history (in WeightTrackerStatisticsFragment): the date, the
 * weight in the shown unit, the change from the
 * previous weight (none for the oldest) and a "more" button that offers edit and delete.
 */
class WeightTrackerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val dateText = TextView(context)
    private val weightText = TextView(context)
    private val changeText = TextView(context)
    private val moreButton = ImageView(context)
    private var weightTracker: WeightTracker? = null
    private var onMoreClick: ((WeightTracker) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A width of 0 with a weight of 1 splits the free width equally among the three texts, and
        // the button keeps its own size.
        addView(dateText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(weightText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(changeText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreButton)
        moreButton.setImageResource(android.R.drawable.ic_menu_more)
        // A click does nothing until both bind and setOnMoreClick have run.
        moreButton.setOnClickListener { weightTracker?.let { tracker -> onMoreClick?.invoke(tracker) } }
    }

    fun setOnMoreClick(listener: (WeightTracker) -> Unit) {
        onMoreClick = listener
    }

    fun bind(tracker: WeightTracker, difference: Double?, unit: WeightUnit) {
        weightTracker = tracker
        dateText.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(tracker.date))
        // The weight is converted from pounds by weightInUnit, shown with one decimal and followed
        // by KG or LBS.
        weightText.text = "${formatDecimal(tracker.weightInUnit(unit), 1)} ${unit.name}"
        // A positive difference gets a "+", zero and negative ones do not, and null (the oldest
        // weight) leaves the column empty. The difference is shown as given, with two decimals and
        // no conversion.
        changeText.text = difference?.let { (if (it > 0) "+" else "") + formatDecimal(it, 2) } ?: ""
    }
}
