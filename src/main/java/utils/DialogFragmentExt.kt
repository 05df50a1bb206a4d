package utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Showing a dialog from callbacks that may arrive after the host saved its state (ads, results). */
object DialogFragmentExt {

    /**
     * Shows [dialog] under [tag]; once [manager] has saved its state the dialog is added allowing
     * the state loss, instead of throwing.
     */
    fun showSafely(dialog: DialogFragment, manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved) {
            manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss()
        } else {
            dialog.show(manager, tag)
        }
    }
}
