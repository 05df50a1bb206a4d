/*
 * Shows a bottom-sheet result dialog whose icon, icon tint, title, message and button are all
 * optional string, drawable or color resource ids. showDialog packs the ids it is given into the
 * fragment arguments, and bindViews reads them back after the view is inflated, showing only the
 * elements that have a value. In onViewCreated the sheet is made non-cancelable and the back key
 * is consumed, leaving the button as the control that closes it. The button reports to a
 * ResultDialogListener found in onAttach, then dismisses.
 */
package fr.quanevia.genderchecker.presentation.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import listeners.ResultDialogListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.quanevia.R
import databinding.DialogGenderVerificationResultBinding

class GenderVerificationResultBottomDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Argument keys that showDialog writes and bindViews reads back; the two must stay in
         * sync.
         */
        private const val ARG_ICON = "icon"
        private const val ARG_ICON_TINT = "iconTint"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_BUTTON = "button"

        fun showDialog(
            @DrawableRes icon: Int? = null,
            @ColorRes iconTint: Int? = null,
            @StringRes title: Int? = null,
            @StringRes message: Int? = null,
            @StringRes button: Int? = null,
            fragmentManager: FragmentManager
        ) {
            val dialog = GenderVerificationResultBottomDialog()
            val bundle = Bundle()
            // Null ids are not stored, and bindViews reads a missing key as 0, so passing null or
            // 0 both hide that element.
            icon?.let { bundle.putInt(ARG_ICON, it) }
            iconTint?.let { bundle.putInt(ARG_ICON_TINT, it) }
            title?.let { bundle.putInt(ARG_TITLE, it) }
            message?.let { bundle.putInt(ARG_MESSAGE, it) }
            button?.let { bundle.putInt(ARG_BUTTON, it) }
            dialog.arguments = bundle
            // The class name is used as the fragment tag.
            dialog.show(fragmentManager, GenderVerificationResultBottomDialog::class.java.name)
        }
    }

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    private var listener: ResultDialogListener? = null

    private var binding: DialogGenderVerificationResultBinding? = null
    /**
     * Non-null only between onCreateView and onDestroy; any access outside that span throws.
     */
    private val vb
        get() = binding!!

    /**
     * For example, showDialog(title = t, button = b) shows the title and the button and sets the
     * icon and message to GONE, which also removes their space from the layout.
     */
    private fun bindViews() = with(vb) {
        var valueIcon = 0
        arguments?.let { valueIcon = it.getInt(ARG_ICON, 0) }
        if (valueIcon != 0) {
            genderVerificationResultIcon.setImageResource(valueIcon)

            // The tint is read only inside the icon branch, so a tint passed without an icon has
            // no effect.
            var iconTint = 0
            arguments?.let { iconTint = it.getInt(ARG_ICON_TINT, 0) }
            if (iconTint != 0) {
                genderVerificationResultIcon.setColorFilter(ContextCompat.getColor(vb.root.context, iconTint))
            }

            genderVerificationResultIcon.visibility = View.VISIBLE
        } else {
            genderVerificationResultIcon.visibility = View.GONE
        }
        var valueTitle = 0
        arguments?.let { valueTitle = it.getInt(ARG_TITLE, 0) }
        if (valueTitle != 0) {
            genderVerificationResultTitle.setText(valueTitle)
            genderVerificationResultTitle.visibility = View.VISIBLE
        } else {
            genderVerificationResultTitle.visibility = View.GONE
        }
        var valueMessage = 0
        arguments?.let { valueMessage = it.getInt(ARG_MESSAGE, 0) }
        if (valueMessage != 0) {
            genderVerificationResultMessage.setText(valueMessage)
            genderVerificationResultMessage.visibility = View.VISIBLE
        } else {
            genderVerificationResultMessage.visibility = View.GONE
        }
        var valueButton = 0
        arguments?.let { valueButton = it.getInt(ARG_BUTTON, 0) }
        if (valueButton != 0) {
            genderVerificationResultButton.setText(valueButton)
            genderVerificationResultButton.visibility = View.VISIBLE
            // The click listener is attached only when a button label exists.
            genderVerificationResultButton.setOnClickListener { onButtonClick(it) }
        } else {
            genderVerificationResultButton.visibility = View.GONE
        }
    }

    /**
     * Notifies the listener before dismissing; with no listener found, the click only dismisses.
     */
    private fun onButtonClick(view: View) {
        this.listener?.onConfirmed()
        this.dismiss()
    }

    /**
     * Calls cancel only while the dialog is still showing.
     */
    private fun onOutsideClick(dialog: Dialog?, view: View) {
        dialog?.takeIf { it.isShowing }?.cancel()
    }

    /**
     * The host activity is taken as the listener when it implements ResultDialogListener, and the
     * parent fragment only when it does not; if neither does, listener stays null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? ResultDialogListener)?.let { listener = it }
            ?: (parentFragment as? ResultDialogListener)?.let { listener = it }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set here, before the dialog is created, or the bottom-sheet theme
        // would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the DialogFragment adds the returned view to its dialog
        // itself.
        binding = DialogGenderVerificationResultBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        // This goes through the overridden setCancelable below, so taps outside the sheet and
        // dragging it away are disabled as well.
        this.isCancelable = false
        // The view must hold focus for its key listener to receive the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // Swallow the back key so the dialog can only be closed through its button
        view.setOnKeyListener { view, keyCode, event ->
            this.isBackKey(view, keyCode, event)
        }
    }

    /**
     * Acts on the bottom sheet's own views: the touch_outside area's tap handler and the sheet
     * behavior's hideable flag. If the dialog, its window or either view is not found, the safe
     * calls leave that part unchanged.
     */
    override fun setCancelable(cancelable: Boolean) {
        val dialog = this.dialog
        val dialogWindow = dialog?.window?.decorView
        val fragmentTouchOutside = dialogWindow?.findViewById<View>(R.id.touch_outside)
        val bottomSheet = dialogWindow?.findViewById<View>(R.id.design_bottom_sheet)

        if (cancelable) {
            fragmentTouchOutside?.setOnClickListener {
                this.onOutsideClick(dialog, it)
            }
            bottomSheet?.let { options ->
                val behavior = BottomSheetBehavior.from(options)
                // A hideable sheet can be dragged down until it hides.
                behavior.isHideable = true
            }
        } else {
            // With no click listener, a tap outside the sheet does nothing.
            fragmentTouchOutside?.setOnClickListener(null)
            bottomSheet?.let { options ->
                val behavior = BottomSheetBehavior.from(options)
                behavior.isHideable = false
            }
        }
    }

    /**
     * Returns true for the back key on both its down and up events, which consumes it; any other
     * key returns false and is passed on.
     */
    private fun isBackKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
