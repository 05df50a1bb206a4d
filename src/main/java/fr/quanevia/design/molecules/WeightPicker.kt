/*
 * Lets the user pick a weight with two NumberPickers: secondPicker holds the whole part and
 * firstPicker the tenths. The unit is stored only as the text of firstLabel, and getUnit reads it
 * back from there. setUnit changes the picker ranges and converts the current value between
 * kilograms and pounds. Either picker's change reports the whole weight through the one listener.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.NumberPicker
import app.binding.NumberPickersBinding
import format.kilogramsToPounds
import format.poundsToKilograms

class WeightPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val binding = NumberPickersBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.secondPicker.wrapSelectorWheel = false
        binding.firstPicker.wrapSelectorWheel = false
    }

    private fun onIntegerChanged(onChanged: (Double) -> Unit, picker: NumberPicker, oldValue: Int, newValue: Int) {
        onChanged.invoke(getWeight())
    }

    private fun onDecimalChanged(onChanged: (Double) -> Unit, picker: NumberPicker, oldValue: Int, newValue: Int) {
        onChanged.invoke(getWeight())
    }

    fun setUnitVisible(visible: Boolean) {
        binding.firstLabel.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Compares without regard to case, so only a label reading LB gives pounds; any other text,
     * including an empty one, counts as kilograms.
     */
    fun getUnit(): WeightUnit {
        return if (binding.firstLabel.text.toString().lowercase() == "LB".lowercase())
            WeightUnit.LB else WeightUnit.KG
    }

    fun getWeight(): Double {
        // The two values are joined as text: 58 and 5 give 58.5. The fractional picker holds one
        // digit, 0 to 9, in both units, so it reads as tenths.
        return "${binding.secondPicker.value}.${binding.firstPicker.value}".toDouble()
    }

    /**
     * With null, the default follows the current unit: 58.0 for kilograms or 128.0 for pounds. The
     * method then calls itself with that value.
     */
    fun setDefaultValue(value: Double?) {
        if (value == null) {
            val defaultValue = when (getUnit()) {
                WeightUnit.KG -> 58.0
                WeightUnit.LB -> 128.0
            }
            setDefaultValue(defaultValue)
        } else {
            // Splits the decimal text form, e.g. 58.5 gives 58 for the whole picker and 5 for the
            // tenths, 58.0 gives 58 and 0.
            val intAndDecimal = value.toString().split(".")
            binding.secondPicker.value = intAndDecimal[0].toInt()
            binding.firstPicker.value = intAndDecimal[1].toInt()
        }
    }

    /**
     * Replaces any earlier listener. The old and new values are ignored, and each change reports
     * getWeight. NumberPicker.setValue does not notify, so setDefaultValue and setUnit report
     * nothing.
     */
    fun setOnChangedListener(onChanged: (Double) -> Unit) {
        binding.secondPicker.setOnValueChangedListener { picker, oldValue, newValue ->
            onIntegerChanged(
                onChanged,
                picker,
                oldValue,
                newValue
            )
        }
        binding.firstPicker.setOnValueChangedListener { picker, oldValue, newValue ->
            onDecimalChanged(
                onChanged,
                picker,
                oldValue,
                newValue
            )
        }
    }

    fun setUnit(unit: WeightUnit) {
        // Unit and weight must be read before the label and ranges change, because getUnit reads
        // the label and the new ranges can clamp the picker values.
        val oldUnit = getUnit()
        var value = getWeight()
        binding.firstLabel.text = unit.name
        when (unit) {
            WeightUnit.KG -> {
                binding.secondPicker.minValue = 32
                binding.secondPicker.maxValue = 220
                binding.firstPicker.minValue = 0
                binding.firstPicker.maxValue = 9
            }
            WeightUnit.LB -> {
                binding.secondPicker.minValue = 70
                binding.secondPicker.maxValue = 562
                binding.firstPicker.minValue = 0
                binding.firstPicker.maxValue = 9
            }
        }
        // Setting the same unit again skips conversion, so the current value is only re-set within
        // the new ranges.
        if (unit == WeightUnit.KG && oldUnit == WeightUnit.LB) {
            value = value.poundsToKilograms()
        } else if (unit == WeightUnit.LB && oldUnit == WeightUnit.KG) {
            value = value.kilogramsToPounds()
        }
        setDefaultValue(value)
    }

    enum class WeightUnit {
        KG,
        LB
    }
}
