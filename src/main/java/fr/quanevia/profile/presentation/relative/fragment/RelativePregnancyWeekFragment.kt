/*
 * Lets the user pick a pregnancy stage as weeks and days on two number pickers, then hands the
 * choice to the StageSection view model and reports the result to a host that implements Listener.
 * setupViews seeds the pickers from the fragment arguments and wires the buttons, and
 * observeEvents turns the view model's events into a loading dialog, an error popup or a listener
 * callback. Position 0 on either wheel means nothing is chosen. Every value is therefore shifted
 * by one as it moves between the arguments, the pickers and the view model.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.ExpertPickerBinding
import extensions.collector
import fr.quanevia.design.atoms.buttons.FooterButtonFade
import fr.quanevia.design.molecules.HeaderPrimary
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.LoadingDialogHelper
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.widget.ErrorPopupWindow
import relativeform.StageSection
import relativeform.StageSection.StageSectionType
import res.ResourceArrays
import app.resources.ResourceIds

class RelativePregnancyWeekFragment : Fragment() {

    /**
     * Callbacks to the host; onPregnancyWeekSelected receives the label, week and day carried by a
     * Success event, not the raw picker positions.
     */
    interface Listener {

        fun onSkip()

        fun onPregnancyWeekSelected(selectedValue: String, id: Int?, day: Int?)
    }

    private val onboardingConfig: OnboardingDesignProvider by inject()

    private val viewModel: StageSection by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; the getters below dereference it with
     * !! and must not run outside that window.
     */
    private var binding: ExpertPickerBinding? = null

    private val headerPrimary: HeaderPrimary get() = binding!!.headerPrimary
    private val weeksPicker: NumberPicker get() = binding!!.valuePicker
    private val daysPicker: NumberPicker get() = binding!!.secondPicker
    private val skipButton: AppCompatTextView get() = binding!!.footerText
    private val doneButton: FooterButtonFade get() = binding!!.footerButton

    private var listener: Listener? = null

    /*******************
     * LIFECYCLE
     ******************/
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes priority over the parent fragment; if neither implements
        // Listener, skip and success results reach nobody.
        val hostActivity = activity
        if (hostActivity is Listener) {
            listener = hostActivity
        } else {
            val parent = parentFragment
            if (parent is Listener) {
                listener = parent
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ExpertPickerBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // Released when the fragment itself is destroyed, while binding is released earlier along
        // with the view.
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeEvents()
    }

    /*******************
     * METHODS
     ******************/
    private fun setupViews() {
        AppInfo.hideKeyboardForActivity(activity)

        headerPrimary.setOnBackClickListener { activity?.onBackPressed() }
        // requireArguments throws if no arguments were set, which newInstance always does.
        val isOnboarding = requireArguments().getBoolean(IS_ONBOARDING)
        headerPrimary.isGone = isOnboarding

        // Only onboarding mode reads the injected design: it decides the button shape, and the
        // expert design swaps the big title for the expert title.
        if (isOnboarding) {
            val onboardingDesign = onboardingConfig.createDesign()
            doneButton.setIsRectangle(onboardingDesign.buttonStyle == ButtonShape.RECTANGLE)
            if (onboardingDesign.isExpert) {
                binding!!.bigTitle.isGone = true
                binding!!.expertTitle.isVisible = true

                binding!!.expertTitle.setTitle(getString(ResourceIds.relative_find_your_pregnancy_week))
            }
        }

        skipButton.setOnClickListener { listener?.onSkip() }
        doneButton.setOnClickListener {
            // Both wheels must be past position 0; the one-step shift is undone before submitting,
            // so a week picker at 13 and a day picker at 4 submit week 12, day 3.
            if (weeksPicker.value > 0 && daysPicker.value > 0) {
                viewModel.submit(weeksPicker.value - 1, daysPicker.value - 1)
            }
        }
        doneButton.setText(if (isOnboarding) ResourceIds.create_profile_footer else ResourceIds.common_save)

        // weeks
        weeksPicker.apply {
            minValue = 0
            maxValue = 42
            // NumberPicker needs the displayed array to cover the whole 0..42 range, so the
            // resource must hold at least 43 labels.
            displayedValues = resources.getStringArray(ResourceArrays.weeks)
            // newInstance stores a null week as -1, which lands on position 0 and leaves
            // submission blocked; a stored 12 lands on position 13.
            value = (arguments?.getInt(WEEK_PARAM) ?: -1) + 1
            // Done stays enabled only while both wheels are off position 0; the days listener
            // below applies the same rule from the other side.
            setOnValueChangedListener { _, _, newVal ->
                doneButton.isEnabled = newVal > 0 && daysPicker.value > 0
            }
        }

        // days
        daysPicker.apply {
            minValue = 0
            // Days run 0..7 with 0 meaning nothing chosen, so the days actually submitted range
            // from 0 to 6.
            maxValue = 7
            displayedValues = resources.getStringArray(ResourceArrays.days)
            value = (arguments?.getInt(DAY_PARAM) ?: -1) + 1
            setOnValueChangedListener { _, _, newVal ->
                doneButton.isEnabled = newVal > 0 && weeksPicker.value > 0
            }
        }
    }

    private fun observeEvents() {
        // Events are collected against this fragment's lifecycle at the STARTED state through the
        // collector extension.
        viewModel.eventFlow().collector(this@RelativePregnancyWeekFragment, Lifecycle.State.STARTED) { newState ->
            when (newState) {
                // Each handled event is followed by clearEvent, and Idle, the resting state,
                // triggers nothing.
                StageSectionType.Loading -> {
                    activity?.let {
                        LoadingDialogHelper.showLoadingDialog(it)
                    }
                    viewModel.clearEvent()
                }
                is StageSectionType.Success -> {
                    activity?.let {
                        LoadingDialogHelper.dismissDialog(it)
                    }
                    // Week and day come from the Success event produced by the view model, not
                    // directly from the pickers.
                    listener?.onPregnancyWeekSelected(newState.label, newState.week, newState.day)
                    viewModel.clearEvent()
                }
                is StageSectionType.Error -> {
                    activity?.let {
                        LoadingDialogHelper.dismissDialog(it)
                        // Network failures get the no-connection text; any other error gets the
                        // generic one.
                        ErrorPopupWindow(
                            it,
                            if (newState.isNetworkError) ResourceIds.error_no_connection else ResourceIds.common_error,
                            true
                        )
                    }
                    viewModel.clearEvent()
                }
                StageSectionType.Idle -> {

                }
            }
        }
    }

    companion object {

        private const val IS_ONBOARDING = "isOnboarding"
        private const val WEEK_PARAM = "weekParam"
        private const val DAY_PARAM = "dayParam"

        fun newInstance(isOnboarding: Boolean, week: Int? = null, day: Int? = null): RelativePregnancyWeekFragment {
            return RelativePregnancyWeekFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_ONBOARDING, isOnboarding)
                    // Nulls are stored as -1 so the +1 shift in setupViews maps them to the empty
                    // position 0.
                    putInt(WEEK_PARAM, week ?: -1)
                    putInt(DAY_PARAM, day ?: -1)
                }
            }
        }
    }
}
