/*
 * Draws the message body of the delete dialog as 16sp light text in the app font family and the
 * dialog text colour. CalendarDeleteDialogSingletons.dialogTextContent calls it.
 */
package calendar.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import resources.R
import theme.appFontFamily

object DeleteDialogTextContent {

    @Composable
    fun drawDialogText() {

        // The style is the same as both button labels; only the string resource differs.
        Text(
            text = stringResource(R.string.calendar_delete_event_message),
            style = TextStyle(
                color = colorResource(R.color.calendar_dialog_text),
                fontSize = 16.sp,
                fontWeight = FontWeight.Light,
                fontFamily = appFontFamily
            )
        )
    }

}
