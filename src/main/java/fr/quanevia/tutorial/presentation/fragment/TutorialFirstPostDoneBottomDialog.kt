package fr.quanevia.tutorial.presentation.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.R
import app.extensions.showDialog
import databinding.TutorialFirstPostDoneBinding

/**
 * Tutorial bottom sheet that opens fully expanded and closes through its close button or by
 * cancelling.
 */
class TutorialFirstPostDoneBottomDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Uses the class name as the fragment tag. Returns the instance so the caller can keep a
         * handle on the sheet it shows.
         */
        fun show(fragmentManager: FragmentManager): TutorialFirstPostDoneBottomDialog {
            val dialog = TutorialFirstPostDoneBottomDialog()
            dialog.showDialog(fragmentManager, TutorialFirstPostDoneBottomDialog::class.java.name)
            return dialog
        }
    }

    private var binding: TutorialFirstPostDoneBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy. Touch it only while the view exists.
     */
    private val getBinding: TutorialFirstPostDoneBinding
        get() = binding!!

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The style must be set in onCreate, before onCreateDialog builds the dialog, or the theme
        // is not applied.
        setStyle(STYLE_NORMAL, R.style.TutorialBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState)).apply {
        setCancelable(true)
        // The behavior is adjusted on show, because the sheet content is laid out by then.
        setOnShowListener { di: DialogInterface -> expandOnShow(this, di) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TutorialFirstPostDoneBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        getBinding.closeButton.setOnClickListener { dismissOnClick(this) }
    }

}

/**
 * The cast holds because BottomSheetDialogFragment.onCreateDialog returns a BottomSheetDialog.
 */
private fun expandOnShow(dialog: Dialog, di: DialogInterface) {
    (dialog as BottomSheetDialog).behavior?.run {
        state = BottomSheetBehavior.STATE_EXPANDED
        skipCollapsed = true
        isHideable = false
    }
}

private fun dismissOnClick(thisDialog: TutorialFirstPostDoneBottomDialog) = thisDialog.dismiss()
