/*
 * Draws a 100dp-tall header for one calendar day, centered vertically and aligned to the end edge.
 * It stacks the weekday, the day of month and the month abbreviation. All three lines share one
 * color, which switches to a fixed highlight when the given date equals currentDate. Formatting
 * uses the device's default locale.
 */
package calendar.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.resources.ColorResources
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
internal fun DayHeader(
    modifier: Modifier = Modifier,
    currentDate: Date,
    date: Date
) {
    // The formatters are created again on every recomposition, so no SimpleDateFormat instance is
    // shared. With an English locale, EEE gives a short weekday such as Mon.
    val dayOfWeekFormat = SimpleDateFormat("EEE", Locale.getDefault())
    // The d pattern has no zero padding, so the 5th shows as 5, not 05.
    val dayOfMonthFormat = SimpleDateFormat("d", Locale.getDefault())
    val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
    // The header of the current date gets a highlight color
    val textColor = if (currentDate == date)
        Color(0xFFFF6C9E) else
        colorResource(ColorResources.day_header_text_color)

    // The outer column pushes its content to the end, 11dp in from the edge. The inner column then
    // centers the three lines on each other.
    Column(
       modifier = modifier
           .fillMaxWidth()
           .height(100.dp)
           .padding(
               end = 11.dp
           ),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.End
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = dayOfWeekFormat.format(date),
                style = TextStyle(
                    color = textColor,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FieldLayouts.secondaryLayout
                )
            )
            Text(
                text = dayOfMonthFormat.format(date),
                style = TextStyle(
                    color = textColor,
                    fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                    fontFamily = FieldLayouts.secondaryLayout
                )
            )
            // This line is smaller and lighter than the two above it, and MMM gives a short month
            // name such as Jan.
            Text(
                text = monthFormat.format(date),
                style = TextStyle(
                    color = textColor,
                    fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                    fontFamily = FieldLayouts.secondaryLayout
                )
            )
        }
    }
}
