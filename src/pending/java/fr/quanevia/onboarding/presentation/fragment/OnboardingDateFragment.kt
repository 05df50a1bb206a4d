/*
 * Shows one date-picking onboarding step and reports the chosen day to the hosting activity. The
 * step arrives as a parcelable in the fragment arguments, written there by create. When the view
 * is created, it is read to fill the header, title, picker bounds and button label. On confirm,
 * submitDate rebuilds a Calendar at midnight from the picker's year, month and day, formats it,
 * and sends a one-element list to OnboardingPart2Activity, so the fragment must be hosted by that
 * activity.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dates.DateParser
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.DateStep
import fr.quanevia.onboarding.presentation.activity.OnboardingPart2Activity
import layouts.OnboardingDateBinding
import java.util.Calendar

class OnboardingDateFragment : Fragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: OnboardingDateBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingDateBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not hold the destroyed view hierarchy while it sits on the
        // back stack.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpStep()
    }

    private fun setUpStep() {
        // Fails fast when the arguments lack the step, since everything below depends on it.
        val step = requireArguments().getParcelable<DateStep>(ARG_STEP) ?: throw Exception("Start onboarding date without step")

        with(binding) {
            header.setOnBackClickListener {
                activity?.onBackPressed()
            }

            // Close is shown only when the flag reads false; if arguments are null the safe call
            // yields null, which is not equal to false, so the button stays hidden.
            header.setCloseVisible(arguments?.getBoolean(ARG_IS_FIRST_STEP) == false)

            btnConfirm.setOnClickListener { submitDate() }

            title.setTitle(step.title)

            onboardingDate.initDate(
                Calendar.getInstance().apply {
                    step.defaultDate?.let {
                        timeInMillis = it
                    }
                }
            )
            step.minDate?.let { onboardingDate.setMin(it) }
            step.maxDate?.let { onboardingDate.setMax(it) }

            // An empty label is ignored so the layout's own button text remains.
            step.buttonText?.takeIf { it.isNotEmpty() }?.let {
                btnConfirm.text = it
            }
        }
    }

    fun submitDate() {
        // Hours, minutes and seconds are zeroed so only the day matters; milliseconds keep
        // whatever Calendar.getInstance produced.
        val date = Calendar.getInstance().apply {
            set(
                binding.onboardingDate.year,
                binding.onboardingDate.month,
                binding.onboardingDate.dayOfMonth,
                0,
                0,
                0
            )
        }.time
        // Falls back to a raw year-month-day string when the date cannot be formatted
        val value = DateParser.formatDate(date)
            ?: "${binding.onboardingDate.year}-${binding.onboardingDate.month}-${binding.onboardingDate.dayOfMonth}"
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val activity = requireActivity() as OnboardingPart2Activity
        activity.onFulfillCurrentStep(listOf(value))
    }

    companion object {
        private const val ARG_STEP = "Step"
        private const val ARG_IS_FIRST_STEP = "IsFirstStep"

        /**
         * Stores the step and first-step flag under the same keys that setUpStep reads back.
         */
        fun create(step: DateStep, isFirstStep: Boolean) =
            OnboardingDateFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_STEP, step)
                    putBoolean(ARG_IS_FIRST_STEP, isFirstStep)
                }
            }
    }
}
