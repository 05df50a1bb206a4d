/*
 * Checks that toEntity picks the imperial or the metric measures from the default locale, and maps
 * the fruit name to a drawable with a fallback image. The locale is restored after each test so
 * that no other test inherits it.
 */
package fr.quanevia.common.domain.model

import app.resources.DrawableIds
import fr.quanevia.common.data.model.PregnancyWeekInfoData
import fr.quanevia.common.data.model.PregnancyWeekInfoData.MeasurementInfoData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PregnancyWeekInfoMappingTest {
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Week 20 carries both measurement sets, so only the locale decides which one is shown, and
     * the fruit name changes per case.
     */
    private fun week(fruit: String) = PregnancyWeekInfoData(
        20, "banana", fruit,
        infoImperial = MeasurementInfoData("6.5", "in", "10.6", "oz", "140", "bpm"),
        infoMetric = MeasurementInfoData("16.4", "cm", "300", "g", "140", "bpm")
    )

    @Test
    fun theBabySize_isInInchesForUsUsers_inCentimetresElsewhere_andAnUnknownFruitGetsTheDefaultImage() {
        Locale.setDefault(Locale.US)
        val us = week("ic_pregnancy_fruit_week_20").toEntity()
        assertEquals("6.5" to "in", us.info.length to us.info.lengthUnit)
        assertEquals(DrawableIds.ic_pregnancy_fruit_week_20, us.fruitImageResId)

        Locale.setDefault(Locale.FRANCE)
        // The week 41 fruit name matches no known image here, so the default drawable is used.
        val fr = week("ic_pregnancy_fruit_week_41").toEntity()
        assertEquals("16.4" to "cm", fr.info.length to fr.info.lengthUnit)
        assertEquals(DrawableIds.ic_pregnancy_fruit_default, fr.fruitImageResId)
    }
}
