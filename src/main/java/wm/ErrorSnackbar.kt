package wm

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows an error message at the bottom of [parent] as soon as it is built. With [dismissButton] it stays until
 * the user closes it with its button, otherwise it goes away by itself.
 */
class ErrorSnackbar(parent: View, @StringRes messageResId: Int, dismissButton: Boolean = false) {
    private val snackbar = Snackbar.make(
        parent,
        messageResId,
        if (dismissButton) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
    )

    init {
        if (dismissButton) snackbar.setAction(android.R.string.ok) { snackbar.dismiss() }
        snackbar.show()
    }
}
