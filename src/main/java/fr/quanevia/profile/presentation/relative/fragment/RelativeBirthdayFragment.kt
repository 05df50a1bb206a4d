package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import app.binding2.OnboardingBinding
import fr.quanevia.profile.presentation.relative.model.RelativeType
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import org.koin.android.ext.android.inject
import resources.R

/**
 * Fragment that lets the user enter the birthday of a relative.
 */
class RelativeBirthdayFragment : Fragment() {

    /**
     * Listener interface that activities and/or fragments that reference this fragment must
     * implement to receive events from this fragment.
     */
    interface BirthdayListener {

        /**
         * Called when the user has entered the birthday of a relative.
         *
         * @param birthdate The selected birthday in seconds since the epoch.
         */
        fun onBirthdaySelected(birthdate: Long)
    }

    /**
     * Instance of the generated binding class for this fragment.
     */
    private var _binding: OnboardingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Reference to the client listener.
     */
    private var listener: BirthdayListener? = null

    /**
     * Lazy provider of design information.
     */
    private val config: OnboardingDesignProvider by inject()

    /**
     * Checks if the date is valid and provides feedback to the user.
     *
     * @param year The year that has been selected.
     * @param month The month that has been selected.
     * @param day The day that has been selected.
     * @return `true` if the date is valid, `false` otherwise.
     */
    private fun validateDate(year: Int, month: Int, day: Int): Boolean {
        // No dates allowed in the future
        val now = System.currentTimeMillis()
        val selectedDate = Calendar.getInstance()
        // Calendar.set leaves the hour, minute and second of the current time in place, so a date
        // picked as today still compares as not later than now.
        selectedDate.set(year, month, day)

        // A future date disables the confirm button through handleDateChanged, but submitBirthday
        // does not check again.
        if (selectedDate.timeInMillis > now) {
            binding.datePicker.setError(R.string.date_in_the_future)
            return false
        }

        // The extra info line appears only for children; other relative types get any earlier info
        // cleared.
        if (getRelativeType() == RelativeType.CHILD) {
            binding.datePicker.setInfo(
                getString(
                    R.string.birthday_diff_info,
                    DateUtils.formatAge(selectedDate.timeInMillis / 1000, false)
                )
            )
        } else {
            binding.datePicker.setInfo(null)
        }

        return true
    }

    /**
     * Gets the relative type from the fragment arguments.
     */
    private fun getRelativeType(): RelativeType {
        // Throws if the arguments are missing or the key is absent, so every instance must be
        // created through newInstance.
        return requireArguments().getSerializable("RelativeTypeParam") as RelativeType
    }

    /**
     * Submits the selected birthday.
     */
    private fun handleConfirmClick(v: View) {
        submitBirthday()
    }

    /**
     * Goes back to the previous fragment in the backstack.
     */
    private fun handleBackClick(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Validates the date on screen every time it changes.
     */
    private fun handleDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        binding.footerButton.isEnabled = validateDate(year, monthOfYear, dayOfMonth)
    }

    /**
     * Passes the selected birthday to the listener.
     */
    private fun submitBirthday() {
        val date = Calendar.getInstance()
        // Month is zero-based here, as in Calendar, so it can be passed straight through from the
        // picker.
        date.set(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth())
        // Converted to whole seconds since the epoch, the unit the listener and DefaultValueParam
        // both use; for example, 1,700,000,000,123 ms becomes 1,700,000,000.
        listener?.onBirthdaySelected(date.timeInMillis / 1000)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity wins when both the activity and the parent fragment implement the listener;
        // if neither does, events are silently dropped.
        if (activity is BirthdayListener) {
            listener = activity as BirthdayListener
        } else if (parentFragment is BirthdayListener) {
            listener = parentFragment as BirthdayListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingBinding.inflate(layoutInflater, container, false)

        // Runs before any view setup, using the activity that may be null at this point.
        AppInfo.setup(activity)

        // Set the click listener for the confirm button
        binding.footerButton.setOnClickListener { v -> handleConfirmClick(v) }

        // Set the click listener for the back button
        binding.header.setOnBackClickListener { v -> handleBackClick(v) }

        // Check if we launch wizard or edit mode
        val isOnboarding = requireArguments().getBoolean("isOnboarding")

        // The header is only shown outside the onboarding.
        binding.header.visibility = if (isOnboarding) View.GONE else View.VISIBLE

        // Configure some things out of the box from the design
        val design = config.createDesign()
        // The button shape and the expert title are applied only during onboarding; otherwise the
        // layout defaults stay.
        if (isOnboarding) {
            // Update the button style
            binding.footerButton.setIsRectangle(design.buttonStyle == ButtonShape.RECTANGLE)

            if (design.isExpert) {
                binding.bigTitle.visibility = View.GONE
                binding.expertTitle.visibility = View.VISIBLE
            }
        }

        // Set the title and button text for the relative's type
        when (getRelativeType()) {
            RelativeType.CHILD -> {
                // During onboarding the title uses the child's first name.
                if (isOnboarding) {
                    // A missing or null first name falls back to the generic title rather than one
                    // with an empty name.
                    val firstName = arguments?.getString("FirstnameParam", "") ?: ""
                    val title = if (firstName.isEmpty()) {
                        getString(R.string.birthday_title_without_name)
                    } else {
                        getString(R.string.birthday_title_with_name, firstName)
                    }

                    // In expert mode only the expert title is filled, and the footer button keeps
                    // its layout text.
                    if (design.isExpert) {
                        binding.expertTitle.setTitle(title)
                    } else {
                        binding.bigTitle.setTitle(title)
                        binding.bigTitle.setDescription(null)
                        binding.footerButton.setText(R.string.continue_label)
                    }
                } else {
                    binding.bigTitle.setTitle(getString(R.string.birthday_title))
                    binding.footerButton.setText(R.string.birthday_button)
                    binding.bigTitle.setDescription(null)
                }
            }
            RelativeType.PET -> {
                binding.bigTitle.setDescription(null)
                binding.bigTitle.setTitle(getString(R.string.birthday_title_pet))
                binding.footerButton.setText(R.string.birthday_button)
            }
            else -> {
                binding.bigTitle.setDescription(null)
                binding.bigTitle.setTitle(getString(R.string.birthday_title_relative))
                binding.footerButton.setText(R.string.birthday_button)
            }
        }

        // Start from the given date, or from one month ago
        val dateTimeStamp = arguments?.getLong("DefaultValueParam")
        val calendar = Calendar.getInstance()
        // getLong returns 0 when the key is absent, so zero is treated the same as no default
        // value and falls back to one month ago.
        if (dateTimeStamp != null && dateTimeStamp != 0L) {
            // The stored default is in seconds; multiplying by 1000 gives the milliseconds
            // Calendar expects.
            calendar.timeInMillis = dateTimeStamp * 1000
        } else {
            calendar.add(Calendar.MONTH, -1)
        }
        // The change callback keeps the footer button state in step with validateDate whenever the
        // user changes the date.
        binding.datePicker.initDate(calendar, { view, year, monthOfYear, dayOfMonth ->
            handleDateChanged(view, year, monthOfYear, dayOfMonth)
        })

        return binding.root
    }

    override fun onDestroy() {
        // Cleared here to match the assignment in onAttach, so no reference to the host outlives
        // the fragment.
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the view references so the fragment does not keep the destroyed view hierarchy
        // alive while it sits on the back stack.
        _binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates a new instance of [RelativeBirthdayFragment]. While the constructor should not be
         * used directly, a default constructor must be available because Android will need it to
         * restore fragments from a saved state.
         *
         * @param onboarding If to run this modal inside a wizard.
         * @param relativeType The relative's type.
         * @param firstName The relative's first name.
         * @param defaultValue The initial date in seconds, if any.
         * @return A new instance of RelativeBirthdayFragment.
         */
        fun newInstance(
            onboarding: Boolean,
            relativeType: RelativeType,
            firstName: String?,
            defaultValue: Long?
        ): RelativeBirthdayFragment {
            val fragment = RelativeBirthdayFragment()

            // Add data to the fragment as arguments
            val bundle = Bundle()
            bundle.putBoolean("isOnboarding", onboarding)
            bundle.putString("FirstnameParam", firstName)
            bundle.putSerializable("RelativeTypeParam", relativeType)
            // The key is left out when no default is given, which onCreateView reads back as 0.
            defaultValue?.let {
                bundle.putLong("DefaultValueParam", defaultValue)
            }
            fragment.arguments = bundle

            return fragment
        }
    }
}
