/*
 * Shows a bottom sheet that asks the user to confirm an action, with a title, an optional
 * description and a confirm button, all given as string resource ids. newInstance packs those ids
 * and the cancelable flag into the arguments bundle, stores the callback and shows the sheet, and
 * onViewCreated reads the bundle back into the views. Confirming calls onConfirm and then
 * dismisses, so onDismiss follows on every close, whether confirmed or not.
 */
package fr.quanevia.common.presentation

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding2.ActionTextsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.extensions.showDialog
import app.lifecycle.R

class ConfirmBottomDialog : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            titleRes: Int,
            descriptionRes: Int?,
            confirmButtonRes: Int,
            isCancelable: Boolean,
            callback: ConfirmCallback?
        ) = ConfirmBottomDialog().also {
            val bundle = Bundle()
            bundle.putInt("titleResKey", titleRes)
            // A null description leaves the key out of the bundle instead of storing a value,
            // which onViewCreated then reads as 0.
            if (descriptionRes != null) {
                bundle.putInt("descriptionResKey", descriptionRes)
            }
            bundle.putInt("ConfirmButtonResKey", confirmButtonRes)
            bundle.putBoolean("IsCancelableKey", isCancelable)
            it.arguments = bundle
            it.callback = callback
            it.showDialog(fragmentManager, ConfirmBottomDialog::class.java.name)
        }
    }

    private var binding: ActionTextsBinding? = null
    /**
     * Only valid between onCreateView and onDestroy, because the !! throws while binding is null.
     */
    private fun getBinding() = binding!!

    private var callback: ConfirmCallback? = null
    /**
     * Tapping titleText lands here; it closes without calling onConfirm, though the onDismiss
     * override still notifies the callback.
     */
    private fun onCancelClicked(view: View) {
        dismiss()
    }
    private fun onConfirmClicked(view: View) {
        callback?.onConfirm()
        dismiss()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins when both it and the parent fragment implement the interface; if
        // neither does, the callback from newInstance is kept.
        if (activity is ConfirmCallback) {
            callback = (activity as ConfirmCallback)
        } else if (parentFragment is ConfirmCallback) {
            callback = (parentFragment as ConfirmCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
        // When false, back presses and taps outside do not close the sheet, leaving only the two
        // tap targets to close it.
        isCancelable = requireArguments().getBoolean("IsCancelableKey")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActionTextsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    override fun onDismiss(dialog: DialogInterface) {
        callback?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().captionText.setText(requireArguments().getInt("titleResKey"))
        // getInt returns 0 for a missing key, so no description or an explicit 0 hides the
        // subtitle: descriptionRes = null → key absent → 0 → GONE.
        val description = arguments?.getInt("descriptionResKey") ?: 0
        if (description != 0) {
            getBinding().subtitleText.visibility = View.VISIBLE
            getBinding().subtitleText.setText(description)
        } else {
            getBinding().subtitleText.visibility = View.GONE
        }
        getBinding().actionButton.textView.setText(requireArguments().getInt("ConfirmButtonResKey"))
        getBinding().titleText.setOnClickListener(::onCancelClicked)
        getBinding().actionButton.setOnClickListener(::onConfirmClicked)
    }

    interface ConfirmCallback {
        fun onDismiss()
        fun onConfirm()
    }
}
