/*
 * Wraps a platform DatePicker together with two labels: firstLabel shows errors and secondLabel
 * shows info. Showing either label hides the other. initDate sets the start date and change
 * listener, setMin and setMax bound the range the user can pick, and the getters read the current
 * selection back.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.DatePickerBinding
import java.util.Calendar

class DatePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {
    private val binding: DatePickerBinding


    init {
        binding = DatePickerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setError(resId: Int) {
        setError(context.getString(resId))
    }

    fun setInfo(resId: Int) {
        setInfo(context.getString(resId))
    }

    /**
     * null hides only the error label and leaves the info label as it is. A non-null text replaces
     * any info that is showing.
     */
    fun setError(text: String?) {
        if (text == null) {
            binding.firstLabel.visibility = GONE
        } else {
            binding.firstLabel.text = text
            binding.firstLabel.visibility = VISIBLE
            binding.secondLabel.visibility = GONE
        }
    }

    fun setInfo(text: String?) {
        if (text == null) {
            binding.secondLabel.visibility = GONE
        } else {
            binding.secondLabel.text = text
            binding.secondLabel.visibility = VISIBLE
            binding.firstLabel.visibility = GONE
        }
    }

    /**
     * Calendar.MONTH is zero-based, the same convention DatePicker.init expects, so January passes
     * as 0. With a null listener, date changes are not reported.
     */
    fun initDate(
        calendar: Calendar,
        listener: android.widget.DatePicker.OnDateChangedListener? = null
    ) {
        binding.datePicker.init(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH],
            listener
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.datePicker.isEnabled = enabled
    }

    /**
     * Timestamps are milliseconds since the epoch, which is what maxDate and minDate take.
     */
    fun setMax(maxTimestamp: Long) {
        binding.datePicker.maxDate = maxTimestamp
    }

    fun setMin(minTimestamp: Long) {
        binding.datePicker.minDate = minTimestamp
    }

    fun getDayOfMonth() = binding.datePicker.dayOfMonth
    fun getMonth() = binding.datePicker.month
    fun getYear() = binding.datePicker.year

    // These setters intentionally do nothing.
    fun setDayOfMonth(dayOfMonth: Int) {}
    fun setMonth(month: Int) {}
    fun setYear(year: Int) {}
}
