/*
 * Holds two fixed composable lambdas for the event detail screen. Keeping them in an object means
 * each lambda is created once and reused rather than rebuilt on every recomposition.
 */
package calendar.eventdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import theme.appFontFamily

/**
 * Composable lambdas used by the calendar event detail bottom sheet.
 */
object ComposableSingletons {
    val eventDetailSheetContent: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(25.dp))
            // Draws a 50 by 7 dp bar with 4 dp rounded corners, placed 25 dp below the top of the
            // column.
            Box(
                modifier = Modifier
                    .width(50.dp)
                    .height(7.dp)
                    .background(Color(0xFFE5E6EB), RoundedCornerShape(4.dp))
            )
        }
    }

    /**
     * Declared on RowScope so it can fill a row-based content slot, such as a Material button's
     * content. The text comes from a string resource, so it follows the device language.
     */
    val eventDetailButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.i_confirm_bis),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily,
        )
    }
}
