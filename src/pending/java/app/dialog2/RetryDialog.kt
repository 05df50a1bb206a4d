package app.dialog2

import android.content.Context
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.resources.ResourceIds

object RetryDialog {
    fun showRetryDialog(context: Context, onRetryClick: () -> Unit) {
        // Only the retry choice runs a callback; cancel has no click action and calls nothing.
        ChoiceDialog(context).show(
            title = ResourceIds.retryDialogTitle,
            description = ResourceIds.retryDialogMessage,
            choices = listOf(
                ChoiceDialog.Choice(
                    text = ResourceIds.retry,
                    style = ChoiceDesign.PRIMARY,
                    onClick = { onRetryClick() }
                ),
                ChoiceDialog.Choice(
                    text = ResourceIds.cancel,
                    style = ChoiceDesign.TEXT
                )
            )
        )
    }
}
