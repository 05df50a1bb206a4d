/*
 * Shows a date picker for one kind of pregnancy date (last period, due date or conception), hands
 * the picked day to a view model and passes its result to the host. newInstance stores the
 * onboarding flag, the enum ordinal and an optional start date in the arguments, and the view
 * model factory and bindViews read them back. The footer button calls selectDate, and observeState
 * reacts to the states that follow by showing or dismissing a loading dialog, marking the picker
 * with an error, or calling the matching DateSelectionListener method. The listener is found in
 * onAttach and cleared in onDestroy, while the binding exists only between onCreateView and
 * onDestroyView.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.binding2.OnboardingDateBinding
import extensions.collectWithLifecycle
import app.onboarding.OnboardingDesignProvider
import app.relative.form.RelativePregnancyDateViewModel
import app.resources.ResourceIds
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.LoadingDialogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Calendar
import java.util.Date

class RelativePregnancyDateSelectionFragment : Fragment() {

    /**
     * Implemented by the hosting activity or parent fragment. Weeks and days come straight from
     * the success state and may be null, and only onDueDateSelected gets a parsed Date while the
     * other two get the date string unchanged.
     */
    interface DateSelectionListener {
        fun onLastPeriodSelected(dateUs: String, weeks: Int?, days: Int?)
        fun onDueDateSelected(date: Date, weeks: Int?, days: Int?)
        fun onConceptionDateSelected(dateUs: String, weeks: Int?, days: Int?)
    }

    enum class DateType {
        LAST_PERIOD,
        DUE_DATE,
        CONCEPTION_DATE
    }

    private var _binding: OnboardingDateBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView, so view
     * code must run only inside that window.
     */
    private val binding: OnboardingDateBinding
        get() = checkNotNull(_binding)

    private var listener: DateSelectionListener? = null

    private val config: OnboardingDesignProvider by inject()

    /**
     * The date type travels as an enum ordinal, so a stored 2 yields CONCEPTION_DATE and
     * reordering DateType changes what existing arguments mean. requireArguments throws if the
     * fragment was created without arguments.
     */
    private val viewModel: RelativePregnancyDateViewModel by viewModel {
        val type = DateType.values()[requireArguments().getInt(KEY_DATE_TYPE)]
        parametersOf(RelativePregnancyDateViewModel.Params(type))
    }

    companion object {
        private const val VISIBILITY_GONE = 8
        private const val KEY_ONBOARDING = "isOnboarding"
        private const val KEY_DATE_TYPE = "date_type_param"
        private const val KEY_DEFAULT_VALUE = "DefaultValueParam"

        fun newInstance(
            isOnboarding: Boolean,
            dateType: DateType,
            defaultValue: Long?
        ): RelativePregnancyDateSelectionFragment {
            val fragment = RelativePregnancyDateSelectionFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_ONBOARDING, isOnboarding)
                // Null and zero are both left out, so the key is absent, Bundle.getLong reads it
                // as 0, and bindViews treats that as having no default.
                if (defaultValue != null && defaultValue != 0L) {
                    putLong(KEY_DEFAULT_VALUE, defaultValue)
                }
                putInt(KEY_DATE_TYPE, dateType.ordinal)
            }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity wins when both it and the parent fragment implement the interface. If
        // neither does, any listener already set is kept.
        listener = when {
            activity is DateSelectionListener -> activity as DateSelectionListener
            parentFragment is DateSelectionListener -> parentFragment as DateSelectionListener
            else -> listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        observeState()
    }

    private fun bindViews() {
        AppInfo.hideKeyboardForActivity(activity)

        binding.apply {
            headerPrimary.setOnBackClickListener {
                activity?.onBackPressed()
            }
            footerButton.setOnClickListener {
                submitDate()
            }
        }

        val calendar = Calendar.getInstance()

        // The check is false when arguments are null or the key is missing or 0. For example, a
        // stored 86400 becomes 86,400,000 ms.
        if (arguments?.getLong(KEY_DEFAULT_VALUE).let { defaultValue ->
                defaultValue != null && defaultValue != 0L
            }) {
            // The default value is given in seconds
            calendar.timeInMillis = arguments?.getLong(KEY_DEFAULT_VALUE)!! * 1000
        } else {
            // With no default, the picker starts at today shifted by the view model's offset,
            // which is added as months.
            calendar.add(Calendar.MONTH, viewModel.getDayOffset())
        }

        binding.datePicker.apply {
            // Changing the picked date clears any error that an earlier Error state put on the
            // picker.
            initDate(calendar) { _, _, _, _ ->
                binding.datePicker.setError(null)
            }
        }

        val isOnboarding = requireArguments().getBoolean(KEY_ONBOARDING)
        val titleRes = viewModel.getDateTitleRes()

        binding.bigTitle.setTitle(getString(titleRes))

        // The design only applies during onboarding. It sets the button shape, and for expert
        // designs it hides the regular title and shows expertBigTitle with the same text.
        if (isOnboarding) {
            val design = config.createDesign()

            binding.footerButton.setIsRectangle(
                design.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
            )

            if (design.isExpert) {
                binding.bigTitle.visibility = VISIBILITY_GONE
                binding.expertBigTitle.visibility = View.VISIBLE
                binding.expertBigTitle.setTitle(getString(titleRes))
            }
        }

        // Outside onboarding the header stays visible, and its back button goes through the
        // activity's onBackPressed.
        binding.headerPrimary.visibility =
            if (isOnboarding) VISIBILITY_GONE else View.VISIBLE

        binding.footerButton.setText(
            if (isOnboarding) ResourceIds.welcome_2 else ResourceIds.done
        )
    }

    private fun observeState() {
        val flow = viewModel.state
        // Collects only while the fragment is at least STARTED. Loading, Error and Success are
        // each followed by resetState, and any other state is ignored.
        flow.collectWithLifecycle(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                RelativePregnancyDateViewModel.UiState.Loading -> {
                    activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
                    viewModel.resetState()
                }

                is RelativePregnancyDateViewModel.UiState.Error -> {
                    // With no activity, both the dialog dismissal and the picker error are
                    // skipped, but resetState still runs.
                    activity?.let {
                        LoadingDialogHelper.dismissDialog(it)
                        binding.datePicker.setError(state.error)
                    }
                    viewModel.resetState()
                }

                is RelativePregnancyDateViewModel.UiState.Success -> {
                    activity?.let { LoadingDialogHelper.dismissDialog(it) }

                    // If no listener was found, the result is dropped without notice, and
                    // resetState still runs.
                    when (state.dateType) {
                        DateType.LAST_PERIOD -> listener?.onLastPeriodSelected(
                            state.date,
                            state.pregnancyWeek,
                            state.pregnancyDays
                        )

                        DateType.DUE_DATE -> listener?.onDueDateSelected(
                            DateUtils.parseDate(state.date),
                            state.pregnancyWeek,
                            state.pregnancyDays
                        )

                        DateType.CONCEPTION_DATE -> listener?.onConceptionDateSelected(
                            state.date,
                            state.pregnancyWeek,
                            state.pregnancyDays
                        )
                    }

                    viewModel.resetState()
                }

                else -> Unit
            }
        }
    }

    private fun submitDate() {
        // Calendar.getInstance starts at the current moment and set replaces only year, month and
        // day. So the submitted Date keeps the current time of day: a day picked at 14:30 is sent
        // as that day at 14:30.
        val calendar = Calendar.getInstance().apply {
            set(
                binding.datePicker.getYear(),
                binding.datePicker.getMonth(),
                binding.datePicker.getDayOfMonth()
            )
        }

        viewModel.selectDate(calendar.time)
    }
}
