/*
 * Keeps at most one modal loading dialog in a shared field. Showing a dialog first dismisses any
 * previous one, and dismissing clears the field even when the old dialog cannot be closed.
 */
package fr.quanevia.utils

import android.app.Activity
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.binding2.ConstraintRootBinding
import app.resources.StringResourceIds
import crashreporting.CrashReporter

object LoadingDialogHelper {

    private var dialog: AlertDialog? = null
    private val TAG = LoadingDialogHelper::class.java.simpleName

    @JvmStatic
    fun dismissDialog(activity: Activity?) {
        // Dismissal is skipped for a missing or finishing activity or a dialog that is not
        // showing, since its window may already be gone.
        val canDismiss =
            dialog != null && activity != null && !activity.isFinishing && dialog!!.isShowing
        try {
            if (canDismiss) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            CrashReporter.log(TAG, "Dialog closed after activity is destroyed")
        }

        // The field is cleared in every case, so a dialog tied to a destroyed activity is not
        // kept.
        dialog = null
    }

    @JvmStatic
    fun showLoadingDialog(
        activity: Activity
    ) {
        dismissDialog(activity)
        val view = ConstraintRootBinding.inflate(LayoutInflater.from(activity))
        dialog = AlertDialog.Builder(activity, StringResourceIds.loadingDialogMessage)
            .setCancelable(false)
            .setView(view.root)
            .show()
    }
}
