/*
 * Lets the user pick a past date on a DatePicker and passes it to a host Listener as seconds since
 * the epoch. setupViews adapts the titles, the header and the button text to onboarding or edit
 * mode, and it seeds the picker from an optional default given in seconds. Each picker change runs
 * isValidDate, which both sets the picker's error text and decides whether Done is enabled.
 * submitDate reads the picker again when Done is tapped.
 */
package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding2.ExpertFormBinding
import fr.quanevia.design.molecules.DatePicker
import fr.quanevia.utils.AppInfo
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import org.koin.android.ext.android.inject
import app.resources.ResourceIds
import java.util.Calendar

class RelativeTryingDateFragment : Fragment() {

    interface Listener {

        /**
         * selectedValue is in seconds since the epoch, not milliseconds.
         */
        fun onDateSelected(selectedValue: Long)
    }

    private val onboardingConfig: OnboardingDesignProvider by inject()

    /**
     * Valid only between onCreateView and onDestroyView; the getters below dereference it with !!.
     */
    private var binding: ExpertFormBinding? = null

    private val header get() = binding!!.header
    private val datePicker: DatePicker get() = binding!!.datePicker
    private val doneButton get() = binding!!.footerButton

    private var listener: Listener? = null

    /*******************
     * LIFECYCLE
     ******************/
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is tried first, then the parent fragment; with neither, taps on Done notify
        // nobody.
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
        binding = ExpertFormBinding.inflate(layoutInflater, viewGroup, false)
        return binding!!.root
    }

    override fun onDestroy() {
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
    }

    /*******************
     * METHODS
     ******************/
    private fun isValidDate(year: Int, month: Int, dayOfMonth: Int): Boolean {
        // Rejects any date later than the current instant and sets or clears the picker's error as
        // a side effect, so calling it also updates the UI; Calendar.set keeps the current time of
        // day for the chosen date.
        val now = System.currentTimeMillis()
        val date = Calendar.getInstance().apply { set(year, month, dayOfMonth) }.timeInMillis

        return if (date > now) {
            binding!!.datePicker.setError(ResourceIds.common_date_in_future)
            false
        } else {
            binding!!.datePicker.setError(null)
            true
        }
    }

    private fun setupViews() {
        AppInfo.hideKeyboardForActivity(activity)

        header.setOnBackClickListener { activity?.onBackPressed() }
        doneButton.setOnClickListener { submitDate() }

        // Onboarding mode hides the back header and takes the button shape from the injected
        // design; the expert design also swaps the big title for the expert title.
        requireArguments().getBoolean(IS_ONBOARDING).let { isOnboarding ->
            if (isOnboarding) {
                val onboardingDesign = onboardingConfig.createDesign()
                doneButton.setIsRectangle(onboardingDesign.buttonStyle == ButtonShape.RECTANGLE)

                binding!!.bigTitle.setDescription(getString(ResourceIds.expert_no_need_to_be_precise))
                doneButton.setText(ResourceIds.create_profile_footer)
                if (onboardingDesign.isExpert) {
                    binding!!.bigTitle.isGone = true
                    binding!!.expertTitle.isVisible = true

                    binding!!.expertTitle.setTitle(getString(ResourceIds.relative_indicate_your_stage))
                }
            } else {
                binding!!.bigTitle.setDescription(null)
                doneButton.setText(ResourceIds.common_save)
            }

            header.isGone = isOnboarding
        }

        datePicker.apply {
            Calendar.getInstance().apply {
                // newInstance leaves the key out for null or 0, and getLong then returns 0, so
                // both cases take the first branch; defaultDate is null only when there are no
                // arguments at all.
                val defaultDate = arguments?.getLong(DEFAULT_VALUE)

                if (defaultDate == null || defaultDate == 0L) {
                    // Without a stored default, the picker opens one month before today.
                    add(Calendar.MONTH, -1)
                } else {
                    // The stored value is in seconds, so multiplying by 1000 gives the
                    // milliseconds Calendar expects; for example, 1_700_000_000 becomes
                    // 1_700_000_000_000.
                    timeInMillis = defaultDate * 1000
                }

                // Picker changes re-run isValidDate, which drives Done's enabled state.
                initDate(
                    this
                ) { _, year, month, day ->
                    doneButton.isEnabled = isValidDate(year, month, day)
                }
            }
        }
    }

    private fun submitDate() {
        // The calendar keeps the current time of day, so the result is the chosen date at the
        // moment of tapping; dividing by 1000 truncates to whole seconds, the same unit setupViews
        // reads back.
        val calendar = Calendar.getInstance().apply {
            set(binding!!.datePicker.getYear(), binding!!.datePicker.getMonth(), binding!!.datePicker.getDayOfMonth())
        }
        listener?.onDateSelected(calendar.timeInMillis / 1000)
    }

    companion object {

        private const val IS_ONBOARDING = "isOnboarding"
        private const val DEFAULT_VALUE = "DefaultValueParam"

        fun newInstance(isOnboarding: Boolean, defaultValue: Long?): RelativeTryingDateFragment {
            return RelativeTryingDateFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(IS_ONBOARDING, isOnboarding)
                    // Zero is treated like null and left out, so the picker falls back to its
                    // one-month-back default.
                    if (defaultValue != null && defaultValue != 0L) {
                        putLong(DEFAULT_VALUE, defaultValue)
                    }
                }
            }
        }
    }
}
