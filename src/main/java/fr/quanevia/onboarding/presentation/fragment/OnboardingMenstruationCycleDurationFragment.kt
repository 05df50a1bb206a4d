/*
 * Lets the user pick a menstrual cycle length from 10 to 90 days and passes it to the host
 * activity, which must implement Listener. The picker works on indexes 0 to 80, which dayValues
 * maps to days, and it starts at the duration given to newInstance, or at 28. Next hands the
 * chosen days to MenstruationCycleViewModel2. The state collector disables the inputs while
 * Loading, then reports the view model's duration on Success or 28 on Error. The edit label skips
 * the view model and reports 28 at once.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.onboarding2.MenstruationCycleViewModel2
import app.onboarding2.MenstruationCycleViewModel2.CycleUiState
import app.binding2.ProgressPickerBinding
import extensions.collectWithLifecycle
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resource.R.string

class OnboardingMenstruationCycleDurationFragment : Fragment() {
    ///////////////////////////////////////////////////////////////////////////
    // Static Classes
    ///////////////////////////////////////////////////////////////////////////

    interface Listener {
        /**
         * step is the configuration object read from this fragment's arguments and is passed back
         * unchanged.
         */
        fun onDurationSelected(durationInDays: Int, step: OnboardingConfigurationStep.MenstruationCycleDuration)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Properties
    ///////////////////////////////////////////////////////////////////////////

    private var binding: ProgressPickerBinding? = null

    /**
     * Throws NullPointerException outside the span between onCreateView and onDestroyView.
     */
    private val requireBinding: ProgressPickerBinding get() = binding!!

    private val config: OnboardingDesignProvider by inject()

    private val viewModel: MenstruationCycleViewModel2 by viewModel()

    /**
     * Labels and values come from the same 10..90 range, so index i shows dayLabels[i] and means
     * dayValues[i]; for example, index 18 is 28 days, out of 81 entries.
     */
    private val dayLabels: Array<String> = (10..90).map { "$it days" }.toTypedArray()
    private val dayValues: List<Int> = (10..90).toList()

    /**
     * Read from the arguments on each access; the cast throws if the bundle holds no step of this
     * type.
     */
    private val durationStep: OnboardingConfigurationStep.MenstruationCycleDuration
        get() = requireArguments().getParcelable<Parcelable>(ARG_DATA) as OnboardingConfigurationStep.MenstruationCycleDuration

    ///////////////////////////////////////////////////////////////////////////
    // Initialization
    ///////////////////////////////////////////////////////////////////////////

    private fun setupPicker() {
        // The 28 here only applies when there are no arguments at all, since getInt returns 0 for
        // a missing key; the index lookup below catches that 0 as well.
        val cycleDuration = arguments?.getInt(ARG_DURATION) ?: 28

        requireBinding.picker.apply {
            wrapSelectorWheel = false
            minValue = 0
            maxValue = dayValues.lastIndex
            displayedValues = dayLabels
            // A duration outside 10..90 gives -1 and falls back to 28's index: 35 selects index
            // 25, while 5 or 0 selects index 18.
            value = dayValues.indexOfFirst { it == cycleDuration }
                .takeIf { it != -1 }
                ?: dayValues.indexOfFirst { it == 28 }
        }

        requireBinding.button.setIsRectangle(
                config.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
        )
        requireBinding.button.setOnClickListener(::onNextClicked)
        requireBinding.label.setOnClickListener(::onEditClicked)
        requireBinding.title.setTitle(durationStep.title)
        requireBinding.title.setDescription(durationStep.subtitle)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Actions
    ///////////////////////////////////////////////////////////////////////////

    private fun onNextClicked(view: View) {
        // picker.value is an index, so it is mapped back to days; index 0 sends 10.
        val selectedDuration = dayValues[requireBinding.picker.value]
        viewModel.loadCycle(selectedDuration)
    }

    /**
     * Reports 28 directly, ignoring the picker and bypassing the view model.
     */
    private fun onEditClicked(view: View) {
        (activity as Listener).onDurationSelected(28, durationStep)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////////

    private fun observeState() {
        viewModel
            .state
            .collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
                when (state) {
                    is CycleUiState.Idle -> {}
                    is CycleUiState.Loading -> {
                        // While loading, the button text is cleared and every input is disabled,
                        // so no second loadCycle can start until a result arrives.
                        requireBinding.progressBar.isVisible = true

                        requireBinding.button.text = ""
                        requireBinding.button.isEnabled = false
                        requireBinding.picker.isEnabled = false
                        requireBinding.label.isEnabled = false
                    }
                    is CycleUiState.Success -> {
                        // Inputs are re-enabled before the listener call, so the fragment is
                        // usable again if the activity keeps it on screen.
                        requireBinding.progressBar.isVisible = false
                        requireBinding.button.text = getString(string.common_next)
                        requireBinding.button.isEnabled = true
                        requireBinding.picker.isEnabled = true
                        requireBinding.label.isEnabled = true

                        (activity as Listener).onDurationSelected(state.duration, durationStep)
                    }
                    is CycleUiState.Error -> {
                        // Handled like Success, except that the default 28 is reported instead of
                        // a duration from the view model.
                        requireBinding.progressBar.isVisible = false
                        requireBinding.button.text = getString(string.common_next)
                        requireBinding.button.isEnabled = true
                        requireBinding.picker.isEnabled = true
                        requireBinding.label.isEnabled = true

                        // No toasts, just continue with the default value.
                        (activity as Listener).onDurationSelected(28, durationStep)
                    }
                }
                // Each handled result resets the state, so it does not reach the listener twice.
                // Loading keeps it, or the reset could wipe a result set just after it.
                if (state is CycleUiState.Success || state is CycleUiState.Error)
                    viewModel.reset()
            }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Android Goodness
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProgressPickerBinding.inflate(layoutInflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The binding is cleared before the view goes away; the collector started in observeState
        // is tied to viewLifecycleOwner rather than the fragment.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPicker()
        // observeState depends on viewLifecycleOwner and on the binding, both available only from
        // onCreateView on, so it runs here after the picker is set up.
        observeState()
    }

    companion object {
        private const val ARG_DURATION = "duration"
        private const val ARG_DATA = "data"

        fun newInstance(
            data: OnboardingConfigurationStep.MenstruationCycleDuration,
            duration: Int,
        ): OnboardingMenstruationCycleDurationFragment = OnboardingMenstruationCycleDurationFragment().apply {
            arguments = Bundle().apply {
                // Both values are stored in the arguments bundle, where setupPicker and
                // durationStep read them back.
                putInt(ARG_DURATION, duration)
                putParcelable(ARG_DATA, data)
            }
        }
    }
}
