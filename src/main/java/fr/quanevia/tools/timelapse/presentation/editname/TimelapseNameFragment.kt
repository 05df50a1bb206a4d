/*
 * Shows one text field filled with a timelapse's current name, with a header back button and a
 * floating save button. Pressing save passes the field's text to the view model. When the view
 * model's state becomes Saved, the fragment goes back. The view model is built from the timelapse
 * id in the fragment arguments. Its state is collected only while the view is at least STARTED,
 * and every value received is reset to Idle afterwards.
 */
package fr.quanevia.tools.timelapse.presentation.editname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding2.TextFieldFloatingBinding
import fr.quanevia.design.atoms.edittexts.TextField
import fr.quanevia.design.molecules.ButtonFloating
import fr.quanevia.design.molecules.HeaderPrimary
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import fr.quanevia.tools.timelapse.presentation.editname.TimelapseNameViewModel.UiState

class TimelapseNameFragment : Fragment() {

    companion object {
        private const val TIMELAPSE_ID = "timelapse_id"
        private const val TIMELAPSE_NAME = "timelapse_name"
        private const val FROM = "from"

        /**
         * Stores all three values as arguments. The id and name are read back with non-null
         * assertions, so the fragment must be created with these arguments or it throws.
         */
        fun newInstance(
            timelapseId: String,
            name: String,
            from: String
        ) = TimelapseNameFragment().apply {
            arguments = Bundle().apply {
                putString(TIMELAPSE_ID, timelapseId)
                putString(TIMELAPSE_NAME, name)
                putString(FROM, from)
            }
        }
    }

    /**
     * The id is read when the view model is first accessed, so arguments must already be set by
     * then; Koin passes the Params to the view model's constructor.
     */
    private val viewModel: TimelapseNameViewModel by viewModel(
        parameters = {
            parametersOf(
                TimelapseNameViewModel.Params(
                    timelapseId = requireArguments().getString(TIMELAPSE_ID)!!
                )
            )
        }
    )

    /**
     * Set in onCreateView and cleared in onDestroy; outside that span the accessors below throw on
     * the non-null assertion.
     */
    private var _binding: TextFieldFloatingBinding? = null

    private val vm get() = viewModel

    private val binding get() = _binding!!
    private val timelapseHeader: HeaderPrimary get() = binding.header
    private val nameTextField: TextField get() = binding.textField
    private val saveButton: ButtonFloating get() = binding.floatingButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TextFieldFloatingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
    }

    private fun setupViews() {
        // Header
        timelapseHeader.setOnBackClickListener { requireActivity().onBackPressed() }

        // Name TextField
        nameTextField.apply {
            // Fills the field with the name given to newInstance each time the view is set up.
            text = requireArguments().getString(TIMELAPSE_NAME)!!
        }

        // Save Button
        saveButton.setOnClickListener { vm.saveName(nameTextField.text) }
    }

    // ========================
    // OBSERVE ViewModel
    // ========================

    private fun observeState() {
        // Runs in the view's lifecycle scope, so it is cancelled with the view. flowWithLifecycle
        // stops collecting below STARTED and restarts on return, and the StateFlow replays its
        // current value then.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { state ->
                    when (state) {
                        UiState.Idle -> Unit
                        // Resetting after every value means a consumed Saved is not replayed on
                        // the next restart. After a Saved, the Idle that follows triggers
                        // resetState again, which changes nothing.
                        UiState.Saved -> requireActivity().onBackPressed()
                    }
                    // Reset state to Idle
                    vm.resetState()

                }

        }
    }

}
