/*
 * Adds two preset sheets on top of ChoiceDialog, both cancellable and without a description.
 * showMessage offers a single OK button. showRetry offers retry, plus a cancel text button only
 * when a cancel callback is given.
 */
package app.dialog

import android.content.Context
import androidx.annotation.StringRes
import app.resources.ResourceIds

class ErrorDialog(context: Context) : ChoiceDialog(context) {

    fun showMessage(@StringRes message: Int, onRetryClick: (() -> Unit)? = null) {
        showDialog(
            context.getString(message),
            null,
            listOf(
                Choice(ResourceIds.ok, ChoiceDesign.PRIMARY) { onRetryClick?.invoke() }
            ),
            true
        )
    }

    fun showRetry(onRetryClick: () -> Unit, onCancelClick: (() -> Unit)? = null) {
        showDialog(
            context.getString(ResourceIds.errorTitle),
            null,
            mutableListOf(Choice(ResourceIds.retry, ChoiceDesign.PRIMARY) { onRetryClick.invoke() }).apply {
                // Without onCancelClick the list holds only the retry choice.
                onCancelClick?.let { add(Choice(ResourceIds.cancel, ChoiceDesign.TEXT) { onCancelClick.invoke() }) }
            },
            true
        )
    }
}
