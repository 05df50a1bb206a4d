/*
 * Lets the user pick a birth year from a wheel and reports it to the host activity as an Int. The
 * wheel shows years from 70 to 13 years before the current year, in newest-first order when the
 * feature flag's country code is "FR". The title comes from the arguments and goes into either the
 * expert header or the big header, depending on the injected design. The years list is filled in
 * bindContent and read again in submitYear, so submitYear relies on bindContent having run.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import config.FeatureFlags
import app.binding2.PickerBinding
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import java.util.Calendar

class OnboardingUserYearBirthFragment : Fragment() {
    private var binding: PickerBinding? = null
    private val binder get() = binding!!
    private val styleConfig: OnboardingDesignProvider by inject()
    /**
     * Text values shown by the picker, whose selected index maps back into this list. It is
     * assigned in bindContent.
     */
    private lateinit var years: List<String>

    companion object {
        fun newInstance(title: String) = OnboardingUserYearBirthFragment().apply {
            arguments = Bundle().apply {
                putString("title", title)
            }
        }
    }

    private fun bindContent() {
        val style = styleConfig.createDesign()

        binder.button.run {
            setIsRectangle(style.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE)
            setOnClickListener { submitYear() }
        }

        // With current year Y the range is Y-70..Y-13 inclusive, which gives 58 entries at indices
        // 0 to 57.
        val max = Calendar.getInstance().get(Calendar.YEAR)
        val years1 = (max - 70..max - 13).toList().let {
            if (FeatureFlags.countryCode == "FR") it.reversed() else it
        }
        years = years1.map { it.toString() }

        binder.picker.run {
            wrapSelectorWheel = false
            // Reset the array to avoid error -> Below Min and Greater Max
            displayedValues = null
            minValue = 0
            maxValue = years.size - 1
            displayedValues = years.toTypedArray()
            // Preselects the year 25 years ago, which always lies inside the range. indexOf finds
            // it whichever order the list is in.
            value = years.indexOf((max - 25).toString())
        }

        // The expert design hides the big title and shows the expert header instead. Otherwise the
        // big title keeps its default visibility.
        if (style.isExpert) {
            binder.bigTitle.isVisible = false
            binder.expertTitle.isVisible = true
            binder.expertTitle.setTitle(requireArguments().getString("title"))
        } else {
            binder.bigTitle.setTitle(requireArguments().getString("title"))
        }
    }

    private fun submitYear() {
        val activity = requireActivity() as Listener
        // The picker value is an index into years, so the reversed order still maps to the right
        // year.
        val year = years[binder.picker.value].toInt()
        activity.onYearSelected(year)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PickerBinding.inflate(layoutInflater, container, false)
        return binder.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    interface Listener {
        fun onYearSelected(year: Int)
    }
}
