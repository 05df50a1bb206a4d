package fr.quanevia.design.molecules

import org.junit.Assert.assertEquals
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
        assertEquals(129.0, picker.getWeight(), 0.0)
        picker.setUnit(WeightPicker.WeightUnit.LB)
        assertEquals(129.0, picker.getWeight(), 0.0)

        picker.setUnit(WeightPicker.WeightUnit.KG)
        assertEquals(58.5, picker.getWeight(), 0.0)
    }
}
