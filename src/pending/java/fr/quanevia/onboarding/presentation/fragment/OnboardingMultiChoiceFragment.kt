/*
 * Lets the user toggle any number of options in an onboarding step and submits them together.
 * setUpStep fills a layout with one ButtonChoice per value, each followed by a Separator, and tags
 * each button with its value. Selection lives only in each view's isSelected flag.
 * getSelectedValues recomputes the list by scanning the layout's children, and both the confirm
 * button's enabled state and the submitted list come from it. The host must be
 * OnboardingPart2Activity.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import fr.quanevia.common.domain.model.Onboarding.OnboardingStep.MultiChoiceStep
import fr.quanevia.design.atoms.buttons.ButtonChoice
import fr.quanevia.onboarding.presentation.activity.OnboardingPart2Activity
import layouts.OnboardingMultiChoiceBinding
import widgets.Separator

class OnboardingMultiChoiceFragment : Fragment() {

    /**
     * Throws if used before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: OnboardingMultiChoiceBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OnboardingMultiChoiceBinding.inflate(layoutInflater, container, false)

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
        val step =
            requireArguments().getParcelable<MultiChoiceStep>(ARG_STEP) ?: throw Exception("Start onboarding multi choice without step")

        with(binding) {
            // Hidden unless the first-step flag reads false; null arguments also leave it hidden.
            header.setCloseVisible(arguments?.getBoolean(ARG_IS_FIRST_STEP) == false)
            header.setOnBackClickListener {
                activity?.onBackPressed()
            }

            btnConfirm.setOnClickListener { submitSelection() }

            title.setTitle(step.title)

            val context = root.context
            step.values.forEach { value ->
                onboardingMultiChoiceLayout.addView(
                    ButtonChoice(context).apply {
                        text = value
                        // The tag carries the value that getSelectedValues reads back; separators
                        // have no tag and are not selected, so they drop out of that scan.
                        tag = value
                        setOnClickListener { onChoiceClick(it) }
                    }
                )
                onboardingMultiChoiceLayout.addView(
                    Separator(context).apply {
                        setSize(Separator.Size.MEDIUM)
                    }
                )
            }

            step.buttonText?.takeIf { it.isNotEmpty() }?.let {
                btnConfirm.text = it
            }

            // Run once after the list is built so the button starts disabled, since no choice is
            // selected yet.
            updateButtonState()
        }
    }

    private fun onChoiceClick(view: View) {
        with(view) {
            // Toggling rather than setting lets a second tap deselect an option.
            isSelected = !isSelected
        }

        updateButtonState()
    }

    private fun updateButtonState() {
        // At least one selection is needed: selecting two options and then deselecting both
        // disables the button again.
        binding.btnConfirm.isEnabled = getSelectedValues().isNotEmpty()
    }

    fun submitSelection() {
        val activity = requireActivity() as OnboardingPart2Activity
        // Values arrive in their on-screen order, not in the order they were tapped.
        activity.onFulfillCurrentStep(getSelectedValues())
    }

    private fun getSelectedValues(): List<String> {
        // Maps a child to its tag text when it is selected and to null otherwise, so mapNotNull
        // keeps only the selected values, in layout order.
        val valueReader: (View) -> String? = {
            if (it.isSelected) it.tag?.toString()
            else null
        }

        return binding.onboardingMultiChoiceLayout.children
            .mapNotNull(valueReader)
            .toList()
    }

    companion object {
        private const val ARG_STEP = "Step"
        private const val ARG_IS_FIRST_STEP = "IsFirstStep"

        fun create(step: MultiChoiceStep, isFirstStep: Boolean) =
            OnboardingMultiChoiceFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_STEP, step)
                    putBoolean(ARG_IS_FIRST_STEP, isFirstStep)
                }
            }
    }
}
