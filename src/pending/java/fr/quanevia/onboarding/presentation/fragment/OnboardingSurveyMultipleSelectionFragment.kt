package fr.quanevia.onboarding.presentation.fragment

import android.animation.LayoutTransition
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.binding2.OnboardingScreenBinding
import app.onboarding.OnboardingDesignProvider
import app.resources.ColorResources
import app.resources.DrawableIds
import app.ui.item.SelectableItemView
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.design.molecules.SpacerView
import org.koin.android.ext.android.inject
import ui.setGradientText

class OnboardingSurveyMultipleSelectionFragment : Fragment() {
    interface Listener {
        fun onSurveyConfirmed(
            survey: OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection,
            selectedItemKeys: List<OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption>
        )
    }


    private var _binding: OnboardingScreenBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; delayed callbacks must check _binding
     * instead of calling this.
     */
    private val binding get() = _binding!!

    private val layoutStyle: OnboardingDesignProvider by inject()
    /**
     * Keyed by option object and kept across view recreation, so it is cleared before each
     * rebuild.
     */
    private val selectedOptions = HashMap<OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption, Boolean>()

    /**
     * Fades out every unselected row and waits 1.5 s before reporting, so the chosen rows stay on
     * screen as confirmation.
     */
    fun submit() {
        val selectedItems = getSelectedKeys()
        // Writing the keys back into the arguments lets setupSurvey restore this selection if the
        // view is rebuilt, e.g. after navigating back.
        arguments?.putStringArrayList("selected_items", ArrayList(selectedItems.map { it.key }))
        // Disabled first so a second tap during the delay cannot report the survey twice.
        binding.footerButton.isEnabled = false
        binding.footerButton.animate().alpha(0f).start()
        // Spacers are never selected, so they fade out along with the unselected rows.
        binding.contentLayout.children.forEach { view ->
            if (!view.isSelected) {
                view.animate().alpha(0f).withEndAction {
                    // The fade can end after onDestroyView.
                    if (_binding == null) return@withEndAction
                    view.alpha = 0f
                    // Set just before hiding, so the remaining rows animate into their new places.
                    binding.contentLayout.layoutTransition = LayoutTransition()
                    view.visibility = View.GONE
                }.setDuration(500).start()
            }
        }
        binding.contentLayout.postDelayed({
            // The view may have been destroyed during the 1500 ms wait.
            if (_binding == null) return@postDelayed
            (requireActivity() as Listener).onSurveyConfirmed(
                requireArguments().getParcelable<Parcelable>("survey") as OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection,
                selectedItems
            )
        }, 1500)
    }

    /**
     * HashMap iteration order is not the order of survey.options, so the result is unordered.
     */
    private fun getSelectedKeys(): List<OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption> {
        return selectedOptions
            .filterValues { it }
            .keys
            .toList()
    }

    private fun setupSurvey() {
        // A missing "survey" argument is a startup error, not an empty survey.
        val survey = requireArguments().getParcelable<OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection>("survey") ?: throw Exception("Start OnboardingMultiChoiceFragment without survey")
        // With no stored keys, nothing starts selected.
        val selectedItems = requireArguments().getStringArrayList("selected_items")?.toList() ?: emptyList()
        val design = layoutStyle.createDesign()

        binding.footerButton.setIsRectangle(design.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
        val context = binding.root.context
        binding.footerButton.setOnClickListener {
            submit()
        }

        if (!survey.category.isNullOrEmpty()) {
            binding.titleText.visibility = View.VISIBLE
            val category = survey.category.uppercase()

            val colors = intArrayOf(
                ContextCompat.getColor(context, ColorResources.category_gradient_start),
                ContextCompat.getColor(context, ColorResources.category_gradient_center),
                ContextCompat.getColor(context, ColorResources.category_gradient_end)
            )
            binding.titleText.setGradientText(category, colors)
        } else binding.titleText.visibility = View.GONE

        // The fragment instance outlives its view, so entries from an earlier build are dropped
        // here.
        selectedOptions.clear()
        survey.options.forEach { choice ->
            SelectableItemView(context).let { choiceView ->
                choiceView.label.text = choice.value
                val icon = getIconResForKey(choice.key)
                if (icon != null) choiceView.icon.setImageResource(icon)
                else choiceView.icon.visibility = View.GONE
                choiceView.isSelected = selectedItems.contains(choice.key)

                choiceView.setOnClickListener {
                    // Reads the map, not the view, so the map is the single source of truth for
                    // the count.
                    val isSelected = selectedOptions[choice] ?: false
                    // Selects only below maxSelection. An unselected row tapped at the limit falls
                    // into the else branch and stays unselected.
                    if (getSelectedKeys().size < survey.maxSelection && !isSelected) {
                        choiceView.isSelected = true
                        selectedOptions[choice] = true
                    } else {
                        choiceView.isSelected = false
                        selectedOptions[choice] = false
                    }
                    // Shown only while minSelection <= count <= maxSelection; with min 1 and max
                    // 3, counts 0 and 4 hide it.
                    setDoneButtonVisible(
                        getSelectedKeys().size >= survey.minSelection && getSelectedKeys().size <= survey.maxSelection
                    )
                }

                // Seeds the map from the restored selection so counts match the preselected rows.
                selectedOptions[choice] = choiceView.isSelected

                binding.contentLayout.addView(choiceView)

                // Add spacer
                SpacerView(context).let { spacer ->
                    spacer.setSize(SpacerView.SpacerSize.BOLD)
                    binding.contentLayout.addView(spacer)
                }
            }
        }

        // With five or more options the list starts at the top, 30 dp down, instead of being
        // centred.
        if (survey.options.size >= 5) {
            // Top align with padding when there are many choices
            binding.contentLayout.setGravity(Gravity.TOP)
            binding.contentLayout.setPadding(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt(), 0, 0)
        } else {
            binding.contentLayout.setGravity(Gravity.CENTER)
            binding.contentLayout.setPadding(0, 0, 0, 0)
        }

        // Initial state, accounting for any restored selection.
        setDoneButtonVisible(getSelectedKeys().size >= survey.minSelection && getSelectedKeys().size <= survey.maxSelection)

        if (design.isExpert) {
            binding.bigTitle.visibility = View.GONE
            binding.expertTitle.visibility = View.VISIBLE
            binding.expertTitle.setTitle(survey.title)
        } else {
            binding.bigTitle.setTitle(survey.title)
            binding.bigTitle.setDescription(survey.subtitle)
        }
    }

    private fun setDoneButtonVisible(visible: Boolean) {
        binding.footerButton.visibility = if (visible) (View.VISIBLE) else (View.GONE)
    }

    /**
     * Several keys share one icon. Unknown keys return null, and the row then hides its icon.
     */
    private fun getIconResForKey(key: String): Int? {
        return when (key) {
            "no_symptoms" -> DrawableIds.ic_no_symptoms
            "nausea" -> DrawableIds.ic_nausea
            "dizziness" -> DrawableIds.ic_dizziness
            "heartburn" -> DrawableIds.ic_heartburn
            "constipation" -> DrawableIds.ic_constipation
            "backache" -> DrawableIds.ic_backache
            "cramps" -> DrawableIds.ic_cramps
            "spotting" -> DrawableIds.ic_spotting
            "high_sex_drive" -> DrawableIds.ic_high_sex_drive
            "frequent_urination" -> DrawableIds.ic_frequent_urination
            "other" -> DrawableIds.ic_other
            "fatigue" -> DrawableIds.ic_fatigue
            "round_ligament_pain" -> DrawableIds.ic_round_ligament_pain
            "tender_breasts" -> DrawableIds.ic_tender_breasts
            "nasal_problems" -> DrawableIds.ic_nasal_problems
            "itchy_skin" -> DrawableIds.ic_itchy_skin
            "acid_reflux" -> DrawableIds.ic_heartburn
            "shortness_of_breath" -> DrawableIds.ic_shortness_of_breath
            "digestive_problems" -> DrawableIds.ic_constipation
            "dental_issues" -> DrawableIds.ic_dental_issues
            "sleep_problems" -> DrawableIds.ic_fatigue
            "skin_changes" -> DrawableIds.ic_skin_changes
            "headache" -> DrawableIds.ic_headache
            "urinary_infections" -> DrawableIds.ic_urinary_infections
            "mood_swings" -> DrawableIds.ic_mood_swings
            "cravings" -> DrawableIds.ic_cravings
            "vaginal_discharge" -> DrawableIds.ic_vaginal_discharge
            "braxton_hicks_contractions" -> DrawableIds.ic_braxton_hicks_contractions
            "swelling" -> DrawableIds.ic_swelling
            "pregnancy_brain" -> DrawableIds.ic_pregnancy_brain
            "hemorrhoids" -> DrawableIds.ic_hemorrhoids
            "pelvic_pain" -> DrawableIds.ic_pelvic_pain
            else -> null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = OnboardingScreenBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSurvey()
    }

    companion object {
        /**
         * The same arguments bundle also receives the updated selection on submit.
         */
        fun newInstance(survey: OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection, selectedItemKeys: List<String>): OnboardingSurveyMultipleSelectionFragment {
            val fragment = OnboardingSurveyMultipleSelectionFragment()
            val args = Bundle()
            args.putParcelable("survey", survey)
            args.putStringArrayList("selected_items", ArrayList(selectedItemKeys))
            fragment.arguments = args
            return fragment
        }
    }
}
