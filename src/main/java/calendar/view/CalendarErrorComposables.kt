/*
 * Holds one reusable composable lambda with a RowScope receiver that shows the disabled-feature
 * message as bold white 18sp text. It can be passed to any content slot that expects a row.
 */
package calendar.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.resources.ResourceIds

internal object CalendarErrorComposables {
    /**
     * This is a single stored lambda instance that all callers share. The string is resolved
     * during composition, so it follows the current locale.
     */
    val featureDisabledText: @Composable (RowScope.() -> Unit) = {
        Text(
            stringResource(ResourceIds.calendar_screen_feature_is_disabled_text),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FieldLayouts.secondaryLayout
        )
    }
}
