/*
 * Shows a two-option gender choice for a baby, with a title that includes a first name, and passes
 * the chosen value to the host activity. newInstance puts the first name and an optional default
 * value into the arguments. onCreate copies the default into selectedGender. setupViews, run from
 * onViewCreated, then replays a click on the matching option so the same handlers set the visuals
 * and enable the confirm button. On confirm, the gender is read from which option is marked
 * selected and sent to the activity, which must implement Listener.
 */
package fr.quanevia.onboarding.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.binding2.BigTitleLayoutBinding
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
import app.resources.R
import fr.quanevia.models.Relative
import org.koin.android.ext.android.inject

class OnboardingBabyGenderFragment : Fragment() {

    companion object {
        private const val EXTRA_DEFAULT_VALUE = "default_value"
        private const val EXTRA_FIRSTNAME = "firstname"

        /**
         * Either value may be null: a null default leaves both options unselected, and a null
         * first name is shown as an empty string.
         */
        fun newInstance(firstname: String?, defaultValue: String?) = OnboardingBabyGenderFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_DEFAULT_VALUE, defaultValue)
                putString(EXTRA_FIRSTNAME, firstname)
            }
        }
    }

    interface Listener {
        fun onGenderSelected(gender: String)
    }

    private var _binding: BigTitleLayoutBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val deviceConfig: OnboardingDesignProvider by inject()
    /**
     * Seeded from the default argument and then overwritten by each option click with
     * Relative.GENDER_MALE or Relative.GENDER_FEMALE.
     */
    private var selectedGender: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedGender = arguments?.getString(EXTRA_DEFAULT_VALUE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BigTitleLayoutBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no reference to a destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // The elvis fallback keeps a missing first name from being formatted as the text null.
        binding.tvBigTitle.setTitle(getString(R.string.onboarding_baby_gender_title, arguments?.getString(EXTRA_FIRSTNAME, "") ?: ""))
        binding.fbStart.setIsRectangle(deviceConfig.createDesign().buttonStyle == RECTANGLE)

        binding.rootFragment.setOnClickListener(::onMaleClicked)
        binding.bottomEdge.setOnClickListener(::onFemaleClicked)

        // The confirm button stays disabled until an option is chosen; a default of
        // Relative.GENDER_FEMALE, for example, runs onFemaleClicked, which selects
        // bottomEdgeSecond and enables the button.
        binding.fbStart.isEnabled = false
        when (selectedGender) {
            Relative.GENDER_FEMALE -> binding.bottomEdge.performClick()
            Relative.GENDER_MALE -> binding.rootFragment.performClick()
            else -> binding.fbStart.isEnabled = false
        }
        binding.fbStart.setOnClickListener(::onConfirmClicked)
    }

    /**
     * Each handler selects its own side and clears the other, so at most one side is ever marked
     * selected.
     */
    private fun onMaleClicked(view: View) {
        binding.topEdgeSecond.isSelected = true
        binding.topEdgeFirst.isVisible = true
        binding.bottomEdgeSecond.isSelected = false
        binding.bottomEdgeFirst.isVisible = false
        binding.fbStart.isEnabled = true
        selectedGender = Relative.GENDER_MALE
    }

    private fun onFemaleClicked(view: View) {
        binding.topEdgeSecond.isSelected = false
        binding.topEdgeFirst.isVisible = false
        binding.bottomEdgeSecond.isSelected = true
        binding.bottomEdgeFirst.isVisible = true
        binding.fbStart.isEnabled = true
        selectedGender = Relative.GENDER_FEMALE
    }

    /**
     * The cast throws ClassCastException if the activity does not implement Listener; any state
     * where bottomEdgeSecond is not selected is reported as Relative.GENDER_MALE.
     */
    private fun onConfirmClicked(v: View) {
        (activity as Listener).onGenderSelected(
            if (binding.bottomEdgeSecond.isSelected)
                Relative.GENDER_FEMALE
            else
                Relative.GENDER_MALE
        )
    }
}
