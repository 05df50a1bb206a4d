/*
 * A stateless singleton button callback that only dismisses the dialog it was clicked in,
 * whichever button was pressed.
 */
package fr.quanevia.business.location

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object PlaceRemoveDismissCallback : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
