package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.MultiSectionBinding
import fr.quanevia.models.Relative
import fr.quanevia.profile.presentation.relative.model.RelativeType
import fr.quanevia.utils.AppInfo
import app.resources.DrawableIds
import resources.R

/**
 * Fragment that lets the user select the gender of a relative.
 */
class RelativeGenderChooserFragment : Fragment() {

    /**
     * Listener interface that activities and/or fragments that reference this fragment must
     * implement to receive events from this fragment.
     */
    interface GenderListener {

        /**
         * Called when the user has selected a relative's gender.
         *
         * @param gender The selected gender.
         */
        fun onGenderSelected(gender: String)
    }

    /**
     * Instance of the generated binding class for this fragment.
     */
    private var _binding: MultiSectionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Reference to the client listener.
     */
    private var listener: GenderListener? = null

    /**
     * Goes back to the previous fragment in the backstack.
     */
    private fun handleBackClick(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Marks male as the selected gender and passes it to the listener.
     */
    private fun handleMaleClick(v: View) {
        // The visibility of the check marks is the only record of the selected gender;
        // handleConfirmClick reads it back from them.
        binding.badge.visibility = View.VISIBLE
        binding.imageBottom.visibility = View.GONE

        // Pass the gender to parent.
        listener?.onGenderSelected(Relative.GENDER_MALE)
    }

    /**
     * Marks female as the selected gender and passes it to the listener.
     */
    private fun handleFemaleClick(v: View) {
        binding.badge.visibility = View.GONE
        binding.imageBottom.visibility = View.VISIBLE

        // Pass the gender to parent.
        listener?.onGenderSelected(Relative.GENDER_FEMALE)
    }

    /**
     * Send current gender selected to parent.
     */
    private fun handleConfirmClick(v: View) {
        listener?.let {
            val gender: String
            when {
                // Female is checked first, so if both marks were visible the result would be
                // female.
                binding.imageBottom.visibility == View.VISIBLE -> gender = Relative.GENDER_FEMALE
                binding.badge.visibility == View.VISIBLE -> gender = Relative.GENDER_MALE
                else -> gender = Relative.GENDER_UNKNOWN
            }
            it.onGenderSelected(gender)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity takes precedence over the parent fragment.
        if (activity is GenderListener) {
            listener = activity as GenderListener
        } else if (parentFragment is GenderListener) {
            listener = parentFragment as GenderListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MultiSectionBinding.inflate(layoutInflater, container, false)

        AppInfo.setup(activity)

        // Set the click listener for the back button
        binding.header.setOnBackClickListener { v -> handleBackClick(v) }

        // Set relative's images and labels
        when (requireArguments().getSerializable("RelativeTypeParam") as RelativeType) {
            RelativeType.CHILD -> {
                binding.title.setTitle(getString(R.string.question_child_gender_title))
                // The icon view is always the male choice and imageTop always the female choice,
                // whatever the relative type; the click handlers below rely on that pairing.
                binding.icon.setImageResource(DrawableIds.childMaleIcon)
                binding.imageTop.setImageResource(DrawableIds.childFemaleIcon)
                binding.subtitle.setText(R.string.question_child_gender_hint_male)
                binding.titleText.setText(R.string.question_child_gender_hint_female)
            }
            RelativeType.PET -> {
                binding.title.setTitle(getString(R.string.question_pet_gender_title))
                binding.icon.setImageResource(DrawableIds.maleIcon)
                binding.imageTop.setImageResource(DrawableIds.femaleIcon)
                binding.subtitle.setText(R.string.question_pet_gender_hint_male)
                binding.titleText.setText(R.string.question_pet_gender_hint_female)
            }
            else -> {
                binding.title.setTitle(getString(R.string.question_relative_gender_title))
                binding.icon.setImageResource(DrawableIds.maleIcon)
                binding.imageTop.setImageResource(DrawableIds.femaleIcon)
                binding.subtitle.setText(R.string.question_relative_gender_hint_male)
                binding.titleText.setText(R.string.question_relative_gender_hint_female)
            }
        }

        // Show the given gender as selected
        val gender = arguments?.getString("DefaultValueParam")
        if (gender != null) {
            // Any value other than male or female leaves the layout's default check visibility
            // unchanged.
            if (gender == Relative.GENDER_MALE) {
                binding.badge.visibility = View.VISIBLE
                binding.imageBottom.visibility = View.GONE
            } else if (gender == Relative.GENDER_FEMALE) {
                binding.badge.visibility = View.GONE
                binding.imageBottom.visibility = View.VISIBLE
            }
        }

        // Set the click listeners for the gender choices
        binding.icon.setOnClickListener { v -> handleMaleClick(v) }
        binding.imageTop.setOnClickListener { v -> handleFemaleClick(v) }
        // Set the click listener for the confirm button
        binding.footerButton.setOnClickListener { v -> handleConfirmClick(v) }

        return binding.root
    }

    override fun onDestroy() {
        // Cleared here to match the assignment in onAttach, so no reference to the host outlives
        // the fragment.
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates a new instance of [RelativeGenderChooserFragment]. While the constructor
         * should not be used directly, a default constructor must be available because Android
         * will need it to restore fragments from a saved state.
         *
         * @param type The relative's type.
         * @param gender The relative's selected gender.
         * @return A new instance of RelativeGenderChooserFragment.
         */
        fun newInstance(
            type: RelativeType,
            gender: String?
        ): RelativeGenderChooserFragment {
            val fragment = RelativeGenderChooserFragment()

            // Add data to the fragment as arguments
            val bundle = Bundle()
            bundle.putSerializable("RelativeTypeParam", type)
            // A null gender is stored as null, which skips the preselection.
            bundle.putString("DefaultValueParam", gender)
            fragment.arguments = bundle

            return fragment
        }
    }
}
