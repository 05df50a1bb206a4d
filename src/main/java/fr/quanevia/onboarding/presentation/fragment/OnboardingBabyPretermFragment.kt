/*
 * Asks how many weeks before term a baby was born, using a number picker whose positions index two
 * parallel lists: display labels and week counts. Arguments from newInstance supply the first
 * name, an optional birth timestamp in seconds and a preselected label. Each picker change
 * rewrites an adjusted-age sentence, which stays hidden without a birth timestamp or for a
 * zero-week choice. The footer button hands the lowercased label and the birth timestamp shifted
 * by the chosen weeks to the host activity.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.ConstraintPickerBinding
import app.onboarding.OnboardingDesignProvider
import app.resources.ResourceIds
import fr.quanevia.article.presentation.activity.ArticleActivity
import org.koin.android.ext.android.inject
import java.time.LocalDate
import java.time.Period
import java.util.Calendar

class OnboardingBabyPretermFragment : Fragment() {

    /**
     * The footer click casts the host activity to this type, so a host that does not implement it
     * fails with a ClassCastException.
     */
    interface Listener {
        fun onWeekSelected(label: String, adjustedBirthdate: Long?)
    }

    // region Init

    private val viewModel: OnboardingDesignProvider by inject()
    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window.
     */
    private var binding: ConstraintPickerBinding? = null
    private val weekLabels: Array<String> = mutableListOf(
        "No",
        "I'm not sure"
    ).apply { for (week in 4..20) add("$week weeks") }.toTypedArray()
    /**
     * Both leading answers map to 0 weeks, so index 2 gives 4 and index 18 gives 20.
     */
    private val weekValues: List<Int> = mutableListOf(0, 0).apply { for (week in 4..20) add(week) }


    // endregion

    // region Bindings

    private fun getBinding(): ConstraintPickerBinding = binding!!

    // endregion

    // region Bindings

    private fun setupContent() = getBinding().apply {
        title.setTitle(getString(ResourceIds.R_String_onboarding_was_birth_before_term_title, arguments?.getString("firstname", "") ?: ""))
        footerButton.setIsRectangle(viewModel.createDesign().buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)

        // containsKey is needed because getLong returns 0 for a missing key; newInstance stores
        // the key only for a non-null birthdate.
        val birthTimeStamp = arguments?.takeIf { it.containsKey("birthdate") }?.getLong("birthdate")

        // Set up number picker
        picker.wrapSelectorWheel = false
        picker.minValue = 0
        picker.maxValue = weekValues.size - 1
        picker.displayedValues = weekLabels
        picker.setOnValueChangedListener { _, _, newVal ->
            valueLabel.text = weekLabels[newVal]

            updateAdjustedAge(birthTimeStamp, weekValues[newVal])
        }
        // default_value must equal a label exactly, e.g. "8 weeks" selects index 6; anything else,
        // including no argument, falls back to index 0.
        picker.value = weekLabels.indexOf(arguments?.getString("default_value").orEmpty()).let { if (it == -1) 0 else it }

        valueLabel.text = weekLabels[picker.value]

        // Setting picker.value in code does not fire the change listener, so the initial label and
        // age are applied here.
        updateAdjustedAge(birthTimeStamp, weekValues[picker.value])

        footerButton.setOnClickListener {
            val selectedValue = picker.value
            val link = weekLabels[selectedValue].lowercase()
            val adjustedValue = weekValues[selectedValue]
            // Seconds are turned into milliseconds, moved by whole weeks in the device calendar
            // and turned back, e.g. 1_700_000_000 plus 4 weeks gives 1_702_419_200 when no clock
            // change falls in between.
            val adjustedBirthTimestamp = birthTimeStamp?.let {
                val utcDate = Calendar.getInstance().apply {
                    timeInMillis = it * 1000
                    add(Calendar.WEEK_OF_YEAR, adjustedValue)
                }
                utcDate.timeInMillis / 1000
            }
            (activity as Listener).onWeekSelected(link, adjustedBirthTimestamp)
        }

        iconView.setOnClickListener {
            activity?.let { activity ->
                ArticleActivity.start(
                    activity,
                    "0aa5c297-2cb3-4a80-807a-fc1ddd0585cc",
                    null,
                    from = "onboarding"
                )
            }
        }

        labelView.setOnClickListener {
            activity?.let { activity ->
                ArticleActivity.start(
                    activity,
                    "0aa5c297-2cb3-4a80-807a-fc1ddd0585cc",
                    null,
                    from = "onboarding"
                )
            }
        }
    }

    private fun updateAdjustedAge(birthTimeStamp: Long?, weekValue: Int?) {

        if (birthTimeStamp == null || weekValue == null || weekValue == 0) {

            getBinding().labelView.visibility = View.INVISIBLE
            getBinding().iconView.visibility = View.INVISIBLE
            getBinding().iconView.isEnabled = false
            getBinding().labelView.isEnabled = false

        } else {
            val utcDate = Calendar.getInstance().apply {
                timeInMillis = birthTimeStamp * 1000
                add(Calendar.WEEK_OF_YEAR, weekValue)
            }
            // Dividing epoch milliseconds by one day gives the UTC calendar day of the shifted
            // instant.
            val birthDate = LocalDate.ofEpochDay(utcDate.timeInMillis / (24 * 60 * 60 * 1000))

            val agePeriod = Period.between(birthDate, LocalDate.now())

            val stringLabel: String
            // Within the first 30 days only whole weeks count: 17 days gives "2 weeks", 6 days
            // gives "0 weeks".
            if (agePeriod.years == 0 && agePeriod.months == 0 && agePeriod.days <= 30) {
                val weeks = agePeriod.days / 7

                stringLabel = "${arguments?.getString("firstname") ?: ""}’s adjusted age is $weeks week${if (weeks == 1 || weekValue == 0) "" else "s"} old"

            } else {
                // Years fold into months; 1 year, 2 months, 10 days gives "14 months and 1 week",
                // while 5 remaining days drop the week part.
                val months = (agePeriod.years * 12) + agePeriod.months
                val weeks = agePeriod.days / 7
                if (weeks > 0) {
                    stringLabel = "${arguments?.getString("firstname") ?: ""}’s adjusted age is $months month${if (months == 1 || months == 0) "" else "s"} and $weeks week${if (weeks == 1 || weekValue == 0) "" else "s"} old"
                } else {
                    stringLabel = "${arguments?.getString("firstname") ?: ""}’s adjusted age is $months month${if (months == 1 || months == 0) "" else "s"} old"
                }
            }

            getBinding().labelView.visibility = View.VISIBLE
            getBinding().iconView.visibility = View.VISIBLE
            getBinding().iconView.isEnabled = true
            getBinding().labelView.isEnabled = true
            getBinding().labelView.text = stringLabel
        }
    }

    // endregion

    // region Fragment lifecycle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ConstraintPickerBinding.inflate(layoutInflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }

    // endregion

    companion object {

        /**
         * defaultGA is stored through toString so it can be matched against weekLabels; a null
         * firstname later reads as an empty name.
         */
        fun newInstance(firstname: String?, birthdate: Long?, defaultGA: Any?): OnboardingBabyPretermFragment {
            return OnboardingBabyPretermFragment().apply {
                arguments = Bundle().apply {
                    defaultGA?.let { putString("default_value", it.toString()) }
                    putString("firstname", firstname)
                    birthdate?.let { putLong("birthdate", it) }
                }
            }
        }
    }
}
