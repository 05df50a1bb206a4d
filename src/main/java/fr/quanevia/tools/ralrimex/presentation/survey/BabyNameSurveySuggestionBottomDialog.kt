/*
 * Bottom sheet with one action button that notifies a confirmation listener and then dismisses
 * itself. The listener is resolved on attach from the host activity or else the parent fragment,
 * and it is released on detach. The view binding exists from onCreateView until onDestroy.
 * Creating the dialog through the companion shows it at once.
 */
package fr.quanevia.tools.ralrimex.presentation.survey

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.ButtonBarBinding
import app.extensions.showDialog
import fr.quanevia.common.presentation.ConfirmBottomDialog
import resources.R

class BabyNameSurveySuggestionBottomDialog : BottomSheetDialogFragment() {

    interface SuggestionListener {
        fun onConfirmed()
    }

    private var binding: ButtonBarBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy has cleared the binding.
     */
    private val requireBinding: ButtonBarBinding
        get() = binding!!

    private var listener: SuggestionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so it wins over a parent fragment; if neither implements
        // the interface, listener stays null and the button only dismisses.
        when {
            activity is SuggestionListener -> listener = activity as? SuggestionListener
            parentFragment is SuggestionListener -> listener = parentFragment as? SuggestionListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Atoms_BottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ButtonBarBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.actionButton.setOnClickListener(::onActionClicked)
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    private fun onActionClicked(v: View) {
        // The listener is notified before dismissal, while the fragment is still attached and the
        // listener is still set.
        listener?.onConfirmed()
        dismiss()
    }

    companion object {
        /**
         * Shows the dialog right away, tagged with the ConfirmBottomDialog class name, and returns
         * the shown instance.
         */
        fun newInstance(fragmentManager: FragmentManager): BabyNameSurveySuggestionBottomDialog {
            return BabyNameSurveySuggestionBottomDialog().apply {
                showDialog(fragmentManager, ConfirmBottomDialog::class.java.name)
            }
        }
    }
}
