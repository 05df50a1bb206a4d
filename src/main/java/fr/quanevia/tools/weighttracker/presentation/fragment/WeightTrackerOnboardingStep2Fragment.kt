/*
 * Final onboarding step, where the user picks a unit and a weight and submits them through
 * OnboardingWeightViewModel. Tapping a unit tag updates both the view model and the picker.
 * Confirm reads the picker's value and unit, maps the unit to the domain WeightUnit, and calls
 * addWeight. The view model's state is collected while the view is at least STARTED. Loading
 * disables the button, an error shows a dialog and resets the state, and success notifies the
 * Step2Listener.
 */
package fr.quanevia.tools.weighttracker.presentation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle.State as LifecycleState
import app.binding2.WeightPickerBinding
import app.dialog.ErrorDialog
import extensions.collectOn
import fr.quanevia.design.molecules.WeightPicker
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources.ResourceIds
import weight.WeightUnit as WeightUnitType
import weighttracker.OnboardingWeightViewModel
import weighttracker.OnboardingWeightViewModel.OnboardingUiState

class WeightTrackerOnboardingStep2Fragment : Fragment() {

    companion object {

        fun create() = WeightTrackerOnboardingStep2Fragment()
    }

    interface Step2Listener {
        fun onFinished()
    }

    private var binding: WeightPickerBinding? = null
    private val vBinding get() = binding!!

    private var listener: Step2Listener? = null

    /**
     * Koin supplies this view model, scoped to this fragment.
     */
    private val viewModel : OnboardingWeightViewModel by viewModel()

    private fun setupViews() {
        // The picker's built-in unit control is hidden because the two tags below take its place.
        vBinding.picker.setUnitVisible(false)
        vBinding.tag.text = "KG"
        vBinding.secondTag.text = "LBS"
        vBinding.header.setOnBackClickListener(::onBackClicked)
        vBinding.tag.setOnClickListener(::onKgSelected)
        vBinding.secondTag.setOnClickListener(::onLbsSelected)
        vBinding.button.setOnClickListener(::onConfirmClicked)

        // Apply the current unit
        val unit = viewModel.getWeightUnit()
        // The stored unit is applied first, so the tags and the picker match it before the default
        // value is chosen.
        updateUnit(unit)

        // Set default picker value
        val default = when (unit) {
            WeightUnitType.KG -> 58.0
            WeightUnitType.LBS -> 128.0
        }
        vBinding.picker.setDefaultValue(default)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onKgSelected(view: View) {
        // The choice is saved in the view model first, then shown in the tags and picker.
        viewModel.setWeightUnit(WeightUnitType.KG)
        updateUnit(WeightUnitType.KG)
    }

    private fun onLbsSelected(view: View) {
        viewModel.setWeightUnit(WeightUnitType.LBS)
        updateUnit(WeightUnitType.LBS)
    }

    private fun onConfirmClicked(view: View) {
        val value = vBinding.picker.getWeight()
        // The picker has its own unit enum, so it is mapped back to the domain type. The
        // exhaustive when stops compiling if either enum gains a value.
        val unit = when(vBinding.picker.getUnit()) {
            WeightPicker.WeightUnit.KG -> WeightUnitType.KG
            WeightPicker.WeightUnit.LB -> WeightUnitType.LBS
        }
        viewModel.addWeight(value, unit)
    }

    private fun observeState() {
        // Collection is tied to the view lifecycle and pauses below STARTED, so state is never
        // applied to a destroyed binding.
        viewModel.state.collectOn(viewLifecycleOwner, LifecycleState.STARTED) {
            when(it) {
                OnboardingUiState.IdleState -> vBinding.button.isEnabled = true
                OnboardingUiState.LoadingState -> vBinding.button.isEnabled = false
                OnboardingUiState.ErrorState -> {
                    // The button is re-enabled so the user can retry after the error dialog.
                    vBinding.button.isEnabled = true
                    ErrorDialog(vBinding.root.context).showMessage(ResourceIds.TOOL_WEIGHT_TRACKER_ERROR)
                    // The view model is told to reset once the error has been shown.
                    viewModel.resetState()
                }
                // With no attached listener, success has no visible effect.
                OnboardingUiState.SuccessState -> listener?.onFinished()
            }
        }
    }

    private fun updateUnit(unit: WeightUnitType) {
        // Both tags are set on every call, so exactly one of them is selected.
        vBinding.secondTag.isSelected = unit == WeightUnitType.LBS
        vBinding.tag.isSelected = unit == WeightUnitType.KG
        vBinding.picker.setUnit(when (unit) {
            WeightUnitType.KG -> WeightPicker.WeightUnit.KG
            WeightUnitType.LBS -> WeightPicker.WeightUnit.LB
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = when {
            activity is Step2Listener -> activity as Step2Listener
            parentFragment is Step2Listener -> parentFragment as Step2Listener
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WeightPickerBinding.inflate(inflater, container, false)
        return vBinding.root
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

        setupViews()
        observeState()
    }

}
