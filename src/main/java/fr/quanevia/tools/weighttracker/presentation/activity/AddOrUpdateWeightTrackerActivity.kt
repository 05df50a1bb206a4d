/*
 * Shows a form for adding a weight entry, or for editing one passed in through Starter.start. It
 * reports back through the caller's launcher: RESULT_OK after a save succeeds and RESULT_CANCELED
 * on cancel. The view model is built with the optional entry from the intent extra. The form
 * widgets push edits into it, and two flows, collected while the activity is at least STARTED,
 * redraw the form and drive the save, error and finish steps.
 */
package fr.quanevia.tools.weighttracker.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.binding2.FormBinding
import app.dialog.ErrorDialog
import extensions.collectWithLifecycle
import fr.quanevia.design.molecules.WeightPicker
import fr.quanevia.tools.weighttracker.data.entity.WeightTracker
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ColorResources
import resources.StringR
import app.view.applySystemBarColor
import app.view.isDarkTheme
import weight.WeightUnit as MeasurementUnit
import weighttracker.WeightTrackerViewModel
import weighttracker.WeightTrackerViewModel.WeightTrackerParams
import weighttracker.WeightTrackerViewModel.WeightTrackerUiState

class AddOrUpdateWeightTrackerActivity : AppCompatActivity() {

    private val viewModel: WeightTrackerViewModel by viewModel {
        // The key must match the one used in start. The value is null when start was given no
        // entry. The lazy block runs on the first use of viewModel, which is inside observeState.
        val weightTracker = intent.getParcelableExtra<WeightTracker>("WeightTrackerParam")
        parametersOf(WeightTrackerParams(weightTracker))
    }

    private lateinit var binding: FormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.statusBarColor, !isDarkTheme())
        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // binding is lateinit, so it must be assigned before bindListeners and observeState touch
        // it.
        bindListeners()
        observeState()
    }

    private fun bindListeners() {
        with(binding) {
            iconImage.setOnClickListener(::onCancelClicked)
            primaryButton.setOnClickListener(::onSaveClicked)
            weightPicker.setUnitVisible(true)
            weightPicker.setOnChangedListener {
                viewModel.updateDefaultWeight(it)
            }
        }
    }

    private fun onCancelClicked(view: View) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onSaveClicked(view: View) {
        // The outcome comes back asynchronously through viewModel.state, so this does not finish
        // the activity itself.
        viewModel.submitWeight()
    }

    private fun observeState() {
        viewModel.formState.collectWithLifecycle(
            owner = this@AddOrUpdateWeightTrackerActivity,
            state = Lifecycle.State.STARTED
        ) { state ->
            with(binding) {
                captionText.setText(state.titleRes)
                primaryButton.setText(state.unitLabelRes)
                // Maps the app's unit enum onto the picker's own unit enum. The when covers both
                // LBS and KG.
                weightPicker.setUnit(
                    when (state.weightUnit) {
                        MeasurementUnit.LBS -> WeightPicker.WeightUnit.LB
                        MeasurementUnit.KG -> WeightPicker.WeightUnit.KG
                    }
                )
                weightPicker.setDefaultValue(state.defaultWeightValue)
                // A picked day becomes 00:00:00 local time on that day. The millisecond field
                // keeps its value from getInstance, because set(year, month, day, h, m, s) does
                // not touch it.
                datePicker.initDate(
                    Calendar.getInstance().apply {
                        timeInMillis = state.defaultDate
                    }
                ) { _, year, month, day ->
                    viewModel.updateDefaultDate(
                        Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }
                    )
                }
                datePicker.setMin(state.minDate)
                // The upper bound is re-read from the clock on each form emission, so future dates
                // cannot be picked.
                datePicker.setMax(System.currentTimeMillis())
            }
        }

        viewModel.state.collectWithLifecycle(
            owner = this@AddOrUpdateWeightTrackerActivity,
            state = Lifecycle.State.STARTED
        ) { state ->
            when (state) {
                // Keeps the button disabled while a save is in progress, so a second tap cannot
                // submit again.
                WeightTrackerUiState.LoadingState -> binding.primaryButton.isEnabled = false
                WeightTrackerUiState.SuccessState -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                WeightTrackerUiState.ErrorState -> {
                    ErrorDialog(binding.root.context).showMessage(StringR.error_default_title)
                    // Re-enables the button so the user can retry, then calls resetState on the
                    // view model.
                    binding.primaryButton.isEnabled = true
                    viewModel.resetState()
                }
                WeightTrackerUiState.IdleState -> Unit
            }
        }
    }

    companion object Starter {

        /**
         * The caller owns the launcher and receives its result. Passing no weightTracker opens the
         * form with no entry in the intent.
         */
        fun start(context: Context, launcher: ActivityResultLauncher<Intent>, weightTracker: WeightTracker? = null) {
            launcher.launch(
                Intent(
                    context,
                    AddOrUpdateWeightTrackerActivity::class.java
                ).apply {
                    // The cast selects the Parcelable overload of putExtra. WeightTracker is also
                    // Serializable, so without the cast the call would be ambiguous.
                    weightTracker?.let { putExtra("WeightTrackerParam", weightTracker as Parcelable) }
                }
            )
        }
    }
}
