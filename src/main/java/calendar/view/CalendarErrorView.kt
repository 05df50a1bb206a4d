/*
 * Shows an error message with a retry button beneath it, stacked and centred horizontally. The
 * caller supplies whether the device is offline and what a retry does, and this view keeps no
 * state of its own.
 */
package calendar.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.layout.FieldLayouts
import app.resources.ColorResources

@Composable
fun CalendarErrorView(
    isOffline: Boolean,
    onRetryClicked: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally){
        // The message depends only on isOffline. For example, true shows the no-internet text and
        // false shows the general error text.
        Text(
            text = if (isOffline) stringResource(R.string.no_internet_error) else
                stringResource(R.string.general_error),
            modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp),
            color = colorResource(id = ColorResources.primaryText),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FieldLayouts.secondaryLayout,
            textAlign = TextAlign.Center
        )

        // Padding comes after fillMaxWidth and height, so the visible button is inset 45dp from
        // each side of the full width while the overall row stays 50dp tall. Its fill colour is a
        // fixed literal, while the other text colours here come from ColorResources.
        Button(
            onClick = onRetryClicked,
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(start = 45.dp, end = 45.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF6C9E)),

           content = {
               Text(
                   text = stringResource(id = R.string.retry),
                   modifier = Modifier
                       .padding(vertical = 4.dp)
                       .fillMaxWidth(),
                   color = Color.White,
                   fontSize = 14.sp,
                   fontWeight = FontWeight.Bold,
                   fontFamily = FieldLayouts.secondaryLayout,
                   textAlign = TextAlign.Center
               )
           }
        )
    }


}
