/*
 * Shows a yes/no confirmation bottom sheet with a caller-supplied title and fixed button labels.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import app.binding2.TwoButtonBarBinding2
import app.resources.StringResourceIds
import app.resources.StyleResources
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmDialog(context: Context) : BottomSheetDialog(context, StyleResources.bottomSheetDialogTheme) {

    private val binding = TwoButtonBarBinding2.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
    }

    /**
     * The subtitle is always hidden. Each button calls dismiss before running its callback.
     */
    fun showConfirm(@StringRes titleRes: Int, onYesClick: () -> Unit, onNoClick: () -> Unit) {
        binding.subtitleText.visibility = View.GONE
        binding.titleText.setText(titleRes)

        binding.primaryButton.textView.setText(StringResourceIds.feedbackformule2_dismiss)
        // The primary button is the negative answer and runs onNoClick.
        binding.primaryButton.setOnClickListener {
            dismiss()
            onNoClick()
        }
        binding.secondaryButton.textView.setText(StringResourceIds.urgence_004_button)

        binding.secondaryButton.setOnClickListener {
            dismiss()
            onYesClick()
        }
        show()
    }
}
