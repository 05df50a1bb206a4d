/*
 * Checks that WeightPicker converts its weight when the unit changes, and that setting the unit it
 * already has changes nothing. It also checks that, in pounds, each step of the fraction wheel
 * gives a larger weight that stays below the next whole pound.
 */
package fr.quanevia.design.molecules

import android.widget.NumberPicker
import fr.quanevia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeightPickerTest {

    @Test
    fun switchingUnits_convertsTheWeight_andSettingTheSameUnitKeepsIt() {
        val picker = WeightPicker(RuntimeEnvironment.getApplication())
        picker.setUnit(WeightPicker.WeightUnit.KG)
        picker.setDefaultValue(58.5)
        assertEquals(58.5, picker.getWeight(), 0.0)

        picker.setUnit(WeightPicker.WeightUnit.LB)
        assertEquals(WeightPicker.WeightUnit.LB, picker.getUnit())
        // 58.5 kg is about 128.97 lb, and the picker reports it as 129.0.
        assertEquals(129.0, picker.getWeight(), 0.0)
        // Setting the current unit again must not convert a second time.
        picker.setUnit(WeightPicker.WeightUnit.LB)
        assertEquals(129.0, picker.getWeight(), 0.0)

        picker.setUnit(WeightPicker.WeightUnit.KG)
        // 129 / 2.20462 is about 58.51, so getting exactly 58.5 back means the return trip does
        // not start from the rounded pound figure.
        assertEquals(58.5, picker.getWeight(), 0.0)
    }

    @Test
    fun inPounds_eachFractionStepRaisesTheWeight_andStaysBelowTheNextPound() {
        val picker = WeightPicker(RuntimeEnvironment.getApplication())
        picker.setUnit(WeightPicker.WeightUnit.LB)
        picker.setDefaultValue(128.0)
        val fraction = picker.findViewById<NumberPicker>(R.id.firstPicker)
        // Sets each value of the fraction wheel in turn and records the weight it gives.
        val weights = (fraction.minValue..fraction.maxValue).map { fraction.value = it; picker.getWeight() }

        // The list equals its sorted, de-duplicated self only if the weights strictly increase.
        assertEquals(weights.sorted().distinct(), weights)
        // Even the last fraction step stays below 129, the next whole pound after 128.
        assertTrue(weights.last() < 129.0)
    }
}
