/*
 * Shows a choice dialog asking the user to retry, with a primary retry choice that calls
 * onRetryClick and a text-styled cancel choice.
 */
package app.dialog2

import android.content.Context
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.resources.ResourceIds

object RetryDialog {
    fun showRetryDialog(context: Context, onRetryClick: () -> Unit) {
        // The cancel choice gets no onChoiceClick, so only the retry choice reaches the callback.
        ChoiceDialog(context).showDialog(
            title = context.getString(ResourceIds.retryDialogTitle),
            description = context.getString(ResourceIds.retryDialogMessage),
            choices = listOf(
                ChoiceDialog.Choice(
                    choice = ResourceIds.retry,
                    design = ChoiceDesign.PRIMARY,
                    onChoiceClick = { onRetryClick() }
                ),
                ChoiceDialog.Choice(
                    choice = ResourceIds.cancel,
                    design = ChoiceDesign.TEXT
                )
            )
        )
    }
}
