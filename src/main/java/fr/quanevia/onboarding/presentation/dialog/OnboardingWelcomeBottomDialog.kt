/*
 * Shows a bottom sheet with a single accept button, and the sheet opens fully expanded.
 * onCreateDialog adds a show listener that sets the sheet state to expanded. A click on the button
 * constructs an AcceptValuesTracker and then dismisses the sheet.
 */
package fr.quanevia.onboarding.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.binding2.ButtonLayoutBinding
import fr.quanevia.analytics.trackers.AcceptValuesTracker
import app.resources.ResourceIds

class OnboardingWelcomeBottomDialog : BottomSheetDialogFragment() {

    private var binding: ButtonLayoutBinding? = null

    private fun requireBinding() = binding!!

    private fun expandBottomSheet(dialog: Dialog) {
        (dialog as BottomSheetDialog).behavior.also { behavior ->
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun onAcceptClicked() {
        // Only the constructor is called and the instance is thrown away, so any effect comes from
        // constructing it.
        AcceptValuesTracker()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ResourceIds.welcomeBottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Runs every time the dialog is shown, so the sheet opens expanded rather than in its
            // default collapsed state.
            setOnShowListener { expandBottomSheet(this) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ButtonLayoutBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroy() {
        // Cleared in onDestroy, so the binding stays set between onDestroyView and the fragment's
        // own destruction.
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is attached after onCreateView has set the binding, so requireBinding
        // succeeds here.
        requireBinding().button.setOnClickListener { onAcceptClicked() }
    }

    companion object
}
