/*
 * Lets the user edit name filters: gender toggles, a last-name field, a maximum-length slider and
 * one switch per origin. Each edit goes to filterViewModel, and every state it emits redraws all
 * the views. When mainViewModel reports a loaded config, that config is applied to
 * filterViewModel. On pause the filters are built into a config and handed to
 * mainViewModel.loadConfig. All view access goes through binding, which is set only from
 * onCreateView until onDestroy.
 */
package fr.quanevia.tools.ralrimex.presentation.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.slider.Slider
import ralrimex.filter.RalriMexSliderListener
import app.binding2.NameGenderFilterBinding
import extensions.collector
import androidx.lifecycle.Lifecycle
import app.resources.ResourceIds
import fr.quanevia.analytics.trackers.BabyNameFilterTracker
import fr.quanevia.design.atoms.edittexts.TextField
import fr.quanevia.design.molecules.SwitchWithLabel
import fr.quanevia.tools.ralrimex.presentation.main.RalriMexMainViewModel
import fr.quanevia.utils.AppInfo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import genders.BabyNameGender

class RalriMexFilterFragment : Fragment() {

    companion object {

        fun newInstance() : RalriMexFilterFragment{

            return RalriMexFilterFragment()
        }

        /** The max-length slider moved: its info text and the filter follow. */
        @JvmStatic
        fun onMaxLengthChanged(fragment: RalriMexFilterFragment, slider: Slider, value: Float, fromUser: Boolean) = with(fragment) {
            // The float is shown as is, so 12f appears as "12.0", while renderFilterState writes
            // the int form "12"; the filter gets the truncated int, 12.
            maxLengthInfo.text = getString(ResourceIds.maxLengthInfo, value.toString())
            filterViewModel.setMaxNameLength(value.toInt())
        }
    }

    private var _binding : NameGenderFilterBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    private val filterViewModel: RalriMexFilterViewModel by viewModel()

    private val mainViewModel : RalriMexMainViewModel by activityViewModel( )


    private val filterGenderBoy get( ) =  binding.firstGender
    private val filterGenderGirl get( ) = binding.secondGender
    private val filterGenderMixed get( ) = binding.thirdGender
    private val filterHeader get( ) = binding.filterHeader
    private val lastnameTextField get( ) = binding.filterField

    private val maxLengthInfo get( ) = binding.rangeText
    private val maxLengthSlider get( ) = binding.rangeSlider

    private val scrollView get( ) = binding.scrollView

    private val themesLayout get( ) = binding.scrollContent


    private fun persistFilters() {
        mainViewModel.loadConfig(filterViewModel.buildConfig())
    }

    private fun bindListeners() {
        filterHeader.setOnBackClickListener {
            parentFragmentManager.popBackStack()
        }
        // Any scroll while the last-name field has focus hides the keyboard and drops the field's
        // focus.
        scrollView.setOnScrollChangeListener {_, _ , _, _, _ ->
            if (lastnameTextField.hasFocus()){
                AppInfo.hideKeyboard(activity)
                lastnameTextField.clearFocus()
            }
        }
        filterGenderBoy.setOnClickListener {
            // Each tap creates a tracker tagged "gender" before toggling; the three gender
            // listeners differ only in the BabyNameGender they pass.
            BabyNameFilterTracker("gender")
            filterViewModel.toggleGender(BabyNameGender.BOY)
        }
        filterGenderGirl.setOnClickListener {
            BabyNameFilterTracker("gender")
            filterViewModel.toggleGender(BabyNameGender.GIRL)
        }
        filterGenderMixed.setOnClickListener {
            BabyNameFilterTracker("gender")
            filterViewModel.toggleGender(BabyNameGender.BOTH)
        }

        maxLengthSlider.apply {
            // valueTo is raised before value so that 16 lies in range, and both are set before the
            // listener is attached, so this starting value does not reach the filter.
            valueTo = 16.0f
            value = 16.0f
            addOnChangeListener(RalriMexSliderListener(this@RalriMexFilterFragment))
        }

        lastnameTextField.addOnTextChangedListener(object : TextField.OnTextChangedListener {
            override fun onTextChanged(text: String) {
                filterViewModel.setLastname(text)
            }
        })



    }

    private fun observeState() {
        filterViewModel.state.collector(this@RalriMexFilterFragment, Lifecycle.State.STARTED) { state ->
            renderFilterState(state)
        }
        mainViewModel.state.collector(this@RalriMexFilterFragment, Lifecycle.State.STARTED) { state ->
            when(state){
                is RalriMexMainViewModel.MainViewState.ConfigLoaded -> {
                    // Only ConfigLoaded feeds back into the filters; every other main state is
                    // ignored here.
                    filterViewModel.applyConfig(state.ralriMexConfig)
                }
                else ->{}
            }
        }
    }

    private fun renderFilterState(state: RalriMexFilterViewModel.RalriMexFilterState) {
        filterGenderGirl.setSelectedItem(state.girlIsSelected)
        filterGenderBoy.setSelectedItem(state.boyIsSelected)
        filterGenderMixed.setSelectedItem(state.bothIsSelected)

        // The field and the slider are overwritten on every emission, so the state's values
        // replace whatever the views held.
        lastnameTextField.text = state.lastname
        maxLengthSlider.value = state.maxNameLength.toFloat()
        maxLengthInfo.text = getString(ResourceIds.maxLengthInfo,state.maxNameLength.toString())

        renderThemes(state.origins)
    }

    private fun renderThemes(origins: List<RalriMexFilterViewModel.RalriMexFilterState.Origin>){

        // The switches are rebuilt from scratch on every emission, so none keeps its own state
        // between renders.
        themesLayout.removeAllViews()
        origins.forEach { origin ->

            themesLayout.addView(
                SwitchWithLabel(requireContext()).apply {
                    setLabel(origin.name)
                    // The checked state is set before the listener is attached, so rebuilding does
                    // not send setOriginSelected back to the view model; the listener keeps this
                    // origin's id.
                    setIsChecked(origin.isActive)
                    setOnCheckedChangeListener { _, isChecked ->
                        if(isChecked) {
                            // Only switching an origin on creates a tracker; switching it off
                            // still updates the filter.
                            BabyNameFilterTracker("origin")
                        }
                        filterViewModel.setOriginSelected(origin.id, isChecked)
                    }
                })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before bindListeners and observeState run, since both reach the
        // views through it.
        _binding = NameGenderFilterBinding.inflate(inflater, container,false)
        bindListeners()
        observeState()
        return binding.root
    }


    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onPause() {
        // Leaving the screen pushes the current filters to the main view model before the fragment
        // pauses.
        persistFilters()
        super.onPause()
    }
}
