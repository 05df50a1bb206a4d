/*
 * Presents an onboarding step where tapping one option completes it at once. setUpStep reads the
 * parcelable step from the arguments stored by create. It then adds a ButtonChoice and a Separator
 * per value into the list layout; there is no confirm button. Each click listener captures its own
 * value, so no tag or lookup is needed. A tap marks the button selected and sends a one-element
 * list to OnboardingPart2Activity.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.SingleChoiceStep
import fr.quanevia.design.atoms.buttons.ButtonChoice
import fr.quanevia.onboarding.presentation.activity.OnboardingPart2Activity
import layouts.OnboardingSingleChoiceBinding
import widgets.Separator

class OnboardingSingleChoiceFragment : Fragment() {

    /**
     * Throws if read outside the view's lifetime, because onDestroyView nulls _binding.
     */
    private val binding get() = _binding!!
    private var _binding: OnboardingSingleChoiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingSingleChoiceBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpStep()
    }

    private fun setUpStep() {
        val step = requireArguments().getParcelable<SingleChoiceStep>(ARG_STEP)
            ?: throw Exception("Start onboarding single choice without step")

        with(binding) {
            // Close appears only when the first-step flag reads false.
            header.setCloseVisible(arguments?.getBoolean(ARG_IS_FIRST_STEP) == false)
            header.setOnBackClickListener {
                activity?.onBackPressed()
            }

            title.setTitle(step.title)

            val context = root.context
            step.values.forEach { value ->
                val onChoiceClick: View.OnClickListener = View.OnClickListener {
                    onChoiceClick(value, it)
                }

                list.addView(
                    ButtonChoice(context).apply {
                        text = value
                        setOnClickListener(onChoiceClick)
                    }
                )
                list.addView(
                    Separator(context).apply {
                        setSize(Separator.Size.MEDIUM)
                    }
                )
            }
        }
    }

    private fun onChoiceClick(value: String, view: View) {
        // Selection is set here but never reset; the value is handed to the activity straight
        // away.
        view.isSelected = true
        submitValue(value)
    }

    fun submitValue(value: String) {
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val activity = requireActivity() as OnboardingPart2Activity
        activity.onFulfillCurrentStep(listOf(value))
    }

    companion object {
        private const val ARG_STEP = "Step"
        private const val ARG_IS_FIRST_STEP = "IsFirstStep"

        fun create(step: SingleChoiceStep, isFirstStep: Boolean) =
            OnboardingSingleChoiceFragment().apply {
                // Both keys written here are the ones setUpStep later reads.
                arguments = Bundle().apply {
                    putParcelable(ARG_STEP, step)
                    putBoolean(ARG_IS_FIRST_STEP, isFirstStep)
                }
            }
    }
}
