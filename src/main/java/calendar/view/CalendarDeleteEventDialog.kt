/*
 * Shows a confirmation dialog before an event is deleted and reports the choice through two
 * callbacks supplied by the caller. It keeps no state of its own, so the caller decides whether
 * the dialog is on screen.
 */
package calendar.view

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.resources.ColorResources

@Composable
fun CalendarDeleteEventDialog(
    onDismissRequest: () -> Unit,
    onConfirmation: () -> Unit
) {
    // Cancel and any outside dismissal, such as a tap beside the dialog or the back action, both
    // call onDismissRequest, so the caller handles them alike. The dialog stays shown until the
    // caller stops composing it, including after Delete is pressed.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = onConfirmation,
               content = {
                   androidx.compose.material.Text(
                       text = stringResource(R.string.delete),
                       color = colorResource(id = ColorResources.primaryText)
                   )
               }
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
               content = {
                   androidx.compose.material.Text(
                       text = stringResource(R.string.cancel),
                       color = colorResource(id = ColorResources.primaryText)
                   )
               }
            )
        },
        title = {
            androidx.compose.material.Text(
                text = stringResource(R.string.delete_event_dialog_text),
                color = colorResource(id = ColorResources.primaryText)
            )
        },
        containerColor = colorResource(id = ColorResources.dialogBackground)
    )
}
