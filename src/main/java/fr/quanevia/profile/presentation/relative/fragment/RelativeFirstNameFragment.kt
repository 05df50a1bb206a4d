package fr.quanevia.profile.presentation.relative.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding2.FormScreenBinding3
import fr.quanevia.design.atoms.edittexts.TextField
import fr.quanevia.profile.presentation.relative.model.RelativeType
import fr.quanevia.utils.AppInfo
import app.resources.DrawableIds
import resources.R

/**
 * Fragment that lets the user enter a relative's first name.
 */
class RelativeFirstNameFragment : Fragment() {

    /**
     * Listener interface that activities and/or fragments that reference this fragment must
     * implement to receive events from this fragment.
     */
    interface NameListener {

        /**
         * Called when the user has enter a relative's first name.
         *
         * @param name The relative's first name.
         */
        fun onFirstNameEntered(name: String)
    }

    /**
     * Instance of the generated binding class for this fragment.
     */
    private var _binding: FormScreenBinding3? = null
    /**
     * Valid only between onCreateView and onDestroyView; onPause and onResume depend on the view
     * still existing.
     */
    private val binding get() = _binding!!

    /**
     * Reference to the client listener.
     */
    private var listener: NameListener? = null

    /**
     * Submits the entered first name.
     */
    private fun handleNextClick(v: View) {
        submitFirstName()
    }

    /**
     * Goes back to the previous fragment in the backstack.
     */
    private fun handleBackClick(v: View) {
        activity?.onBackPressed()
    }

    /**
     * Passes the entered first name to the listener.
     */
    private fun submitFirstName() {
        // The text is passed as typed, untrimmed, even though the enable check trims it.
        listener?.onFirstNameEntered(binding.textField.text)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The activity wins over the parent fragment; without either, the entered name goes
        // nowhere.
        if (activity is NameListener) {
            listener = activity as NameListener
        } else if (parentFragment is NameListener) {
            listener = parentFragment as NameListener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FormScreenBinding3.inflate(layoutInflater, container, false)

        AppInfo.setup(activity)

        // Set the click listener for the confirm button
        binding.footerButton.setOnClickListener { v -> handleNextClick(v) }

        // Set the click listener for the back button
        binding.header.setOnBackClickListener { v -> handleBackClick(v) }

        // Validate the first name on screen when it changes.
        binding.textField.addTextChangedListener(object : TextField.OnTextChangedListener {
            override fun onTextChanged(text: String) {
                // While the text is shorter than the maximum, at least two non-blank characters
                // are needed, so "A" or " A " keeps the button disabled.
                if (text.length != binding.textField.maxLength) {
                    binding.textField.setError(null)
                    binding.footerButton.isEnabled = text.trim().length >= 2
                } else {
                    // Once the text reaches the maximum length, an info message is shown and the
                    // button is enabled whatever the content.
                    binding.textField.setInfo(R.string.enter_valid_firstname)
                    binding.footerButton.isEnabled = true
                }
            }
        })

        // Set the title and icon for the relative's type
        when (requireArguments().getSerializable("RelativeTypeParam") as RelativeType) {
            RelativeType.CHILD -> {
                binding.title.setTitle(getString(R.string.question_child_firstname_title))
                binding.title.setIcon(DrawableIds.childIcon)
            }
            RelativeType.PET -> {
                binding.title.setTitle(getString(R.string.question_pet_firstname_title))
                binding.title.setIcon(DrawableIds.petIcon)
            }
            else -> {
                binding.title.setTitle(getString(R.string.question_relative_firstname_title))
                binding.title.setIcon(DrawableIds.defaultIcon)
            }
        }

        // Prefill the given first name
        val firstName = arguments?.getString("DefaultValueParam")
        // The listener is registered before the prefill, so setting the text here may run the
        // validation above.
        if (firstName != null) {
            binding.textField.setText(firstName)
        }

        return binding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Forwarded before super so the field handles the pause while its view is still attached.
        binding.textField.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Forwarded after super, once the fragment has resumed.
        binding.textField.onResume()
    }

    companion object {

        /**
         * Creates a new instance of [RelativeFirstNameFragment]. While the constructor
         * should not be used directly, a default constructor must be available because Android
         * will need it to restore fragments from a saved state.
         *
         * @param type The relative's type.
         * @param firstName The first name of the relative.
         * @return A new instance of RelativeFirstNameFragment.
         */
        fun newInstance(
            type: RelativeType,
            firstName: String?
        ): RelativeFirstNameFragment {
            val fragment = RelativeFirstNameFragment()

            // Add data to the fragment as arguments
            val bundle = Bundle()
            bundle.putSerializable("RelativeTypeParam", type)
            // A null name is stored as null and skipped on prefill.
            bundle.putString("DefaultValueParam", firstName)
            fragment.arguments = bundle

            return fragment
        }
    }
}
