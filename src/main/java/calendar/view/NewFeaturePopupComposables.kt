/*
 * Supplies FlowRow content that emits one category chip for each of eight calendar categories,
 * wrapping onto new lines when a row runs out of width.
 */
package calendar.view

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import app.calendar.compose.CategoryChip
import calendar.CalendarItemCategory

internal object NewFeaturePopupComposables {
    /**
     * The opt-in is required because FlowRowScope is marked experimental. The chips appear in the
     * order listed, so reordering this list changes the on-screen order.
     */
    @OptIn(ExperimentalLayoutApi::class)
    val categoryChips: @Composable (FlowRowScope.() -> Unit) = {
        listOf(
            CalendarItemCategory.Nutrition,
            CalendarItemCategory.Health,
            CalendarItemCategory.WellBeing,
            CalendarItemCategory.Finance,
            CalendarItemCategory.Administrative,
            CalendarItemCategory.KeyStep,
            CalendarItemCategory.ChildDevelopment,
            CalendarItemCategory.Education
        ).toTypedArray().forEach { category ->
            CategoryChip(
                category = category,
                onClick = {}
            )
        }
    }
}
