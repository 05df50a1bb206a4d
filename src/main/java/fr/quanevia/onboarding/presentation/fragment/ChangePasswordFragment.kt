/*
 * A fragment screen where the user enters the current password, a new password and its
 * confirmation, and submits them through the account repository. It also offers a forgot-password
 * dialog that asks the view model for a reset. onViewCreated wires the listeners, starts
 * collecting view model state and registers a process-level lifecycle observer, which
 * onDestroyView removes. Edits to the new or confirm field re-evaluate whether the submit button
 * is enabled. While the screen is resumed, the window's soft-input mode is switched to
 * adjust-resize, and it is restored on pause.
 */
package fr.quanevia.onboarding.presentation.fragment

import account.AccountRepository
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.onboarding2.AuthenticationViewModel
import com.afollestad.materialdialogs.MaterialDialog
import databinding.FormScreenBinding
import app.extensions.isMatchingSecondaryPattern
import extensions.collectWithLifecycle
import fr.quanevia.common.model.Resource
import fr.quanevia.design.atoms.edittexts.TextField
import fr.quanevia.design.molecules.TextFieldWithInfo
import fr.quanevia.utils.LoadingDialogHelper
import fr.quanevia.ws.backend.exceptions.UnauthorizedException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.onboarding.OnboardingDesignProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import app.ui.widget.ErrorPopupWindow

class ChangePasswordFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access, including
     * those inside listeners and lifecycle callbacks, assumes the view exists.
     */
    private var binding: FormScreenBinding? = null
    /**
     * Null until the first onResume; it holds the activity window's mode from before this screen
     * so that onPause can put it back.
     */
    private var previousSoftInputMode: Int? = null

    private val passwordRules: OnboardingDesignProvider by inject()
    private val viewModel: AuthenticationViewModel by viewModel()
    private val repository: AccountRepository by inject()

    override fun onCreateView(layoutInflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormScreenBinding.inflate(layoutInflater, parent, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The process lifecycle outlives this view, and touching viewLifecycleOwner after
        // onDestroyView throws, so the observer must be detached here.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
        // Closes a loading dialog that a pending user fetch or password change may have left open.
        activity?.let { LoadingDialogHelper.dismissDialog(it) }
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        binding!!.changePasswordCurrent.validate()
        binding!!.changePasswordNew.validate()
        binding!!.changePasswordConfirm.validate()
        previousSoftInputMode?.let { requireActivity().window.setSoftInputMode(it) }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val w = requireActivity().window
        // Captured before overriding, so the mode restored in onPause is the one the activity had.
        previousSoftInputMode = w.attributes.softInputMode
        w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding!!.changePasswordCurrent.requestInputFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()

        viewModel.state.collectWithLifecycle(viewLifecycleOwner, Lifecycle.State.STARTED) { state ->
            handleViewState(state)
        }
        // A newly added observer is brought up to the process lifecycle's current state, so
        // onStart fires right away if the app is already started; isInitialStart absorbs that
        // replayed call.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }

    // The first start is skipped; on later returns to the app the user is fetched again
    // and the screen is left if the password no longer needs to be changed
    private var isInitialStart = true
    /**
     * isInitialStart belongs to the fragment instance and is not reset when the view is recreated,
     * so the replayed onStart after a later onViewCreated performs a fetch.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (isInitialStart) {
                isInitialStart = false
            } else {
                viewLifecycleOwner.lifecycleScope.launch {
                    activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
                    // finally dismisses the dialog even when fetchUser throws or the coroutine is
                    // cancelled with the view.
                    try {
                        val user = repository.fetchUser()
                        // Only an explicit false leaves the screen; a null user or true keeps it
                        // open.
                        if (user?.requiresPasswordChange == false) {
                            parentFragmentManager.popBackStack()
                        }
                    } finally {
                        activity?.let { LoadingDialogHelper.dismissDialog(it) }
                    }
                }
            }
        }
    }

    private fun setupViews() {
        val design = passwordRules.createDesign()
        binding!!.footerButton.setIsRectangle(
            design.buttonStyle == OnboardingDesignProvider.OnboardingDesign.ButtonShape.RECTANGLE
        )
        binding!!.footerButton.setOnClickListener {
            submitPasswordChange()
        }

        binding!!.titleText.setOnClickListener {
            showPasswordDialog()
        }
        binding!!.changePasswordCurrent.setOnDrawableRightClick {
            togglePasswordVisibility(binding!!.changePasswordCurrent)
        }
        binding!!.changePasswordNew.setOnDrawableRightClick {
            togglePasswordVisibility(binding!!.changePasswordNew)
        }
        binding!!.changePasswordConfirm.setOnDrawableRightClick {
            togglePasswordVisibility(binding!!.changePasswordConfirm)
        }
        // Done on the confirm field's keyboard submits like the footer button and consumes the
        // event; other actions return false so default handling continues.
        binding!!.changePasswordConfirm.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPasswordChange()
                return@setOnEditorActionListener true
            }
            false
        }

        // The choice rests only on the default locale's country: FR selects the French rules text,
        // and every other country selects the other text.
        val textRsc = if (Locale.getDefault().country == "FR") {
            R.string.change_password_new_rules_fr
        } else {
            R.string.change_password_new_rules_non_fr
        }
        binding!!.changePasswordNew.setInfo(textRsc)
        binding!!.changePasswordConfirm.setInfo(textRsc)

        // Only the new and confirm fields get this listener, because the button's enabled state
        // depends on those two alone.
        val textFieldTextChangeListener = object : TextField.OnTextChangedListener {
            override fun onTextChanged(text: String) {
                updateSubmitButton()
            }
        }
        binding!!.changePasswordNew.addTextChangedListener(textFieldTextChangeListener)
        binding!!.changePasswordConfirm.addTextChangedListener(textFieldTextChangeListener)
    }

    private fun showPasswordDialog() {
        // Non-empty input triggers a reset request and closes the dialog; empty input keeps the
        // dialog open and shows an error popup. The request's outcome reaches the screen through
        // viewModel.state and handleViewState.
        MaterialDialog.Builder(requireContext())
            .title(R.string.password_forgot_dialog_title)
            .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .input(resources.getString(R.string.ok), "") { dialog, input ->
                if (input.isNotEmpty()) {
                    viewModel.requestPasswordReset(input.toString())
                    dialog.dismiss()
                } else {
                    showSnackbar(R.string.logon_wrong_login_field)
                }
            }
            .show()
    }

    private fun submitPasswordChange() {
        val oldPassword = binding!!.changePasswordCurrent.text
        val newPassword = binding!!.changePasswordNew.text
        val newPasswordConfirm = binding!!.changePasswordConfirm.text

        // Repeats the button-enablement rule, because the IME Done action can reach this method
        // even while the footer button is disabled.
        if (!newPassword.isMatchingSecondaryPattern || newPassword != newPasswordConfirm) {
            showSnackbar(R.string.change_password_new_general_failure)
            return
        }

        // Launched in the view's lifecycle scope, so collection is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves the repository flow's upstream work to the IO dispatcher, while collect
            // still runs on the main thread where the UI is touched.
            repository.changePassword(oldPassword, newPassword, newPasswordConfirm)
                .flowOn(Dispatchers.IO)
                .collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            activity?.let { LoadingDialogHelper.dismissDialog(it) }
                            parentFragmentManager.popBackStack()
                        }
                        is Resource.Failure -> {
                            activity?.let { LoadingDialogHelper.dismissDialog(it) }
                            // An UnauthorizedException gets the session-expired message; any other
                            // failure gets the generic error.
                            when (resource.throwable) {
                                is UnauthorizedException -> {
                                    showSnackbar(R.string.change_password_new_session_expired)
                                }
                                else -> {
                                    showSnackbar(R.string.change_password_error_generic)
                                }
                            }
                        }
                        is Resource.Progress -> {
                            // Progress opens the loading dialog, and both Success and Failure
                            // close it.
                            activity?.let { LoadingDialogHelper.showLoadingDialog(it) }
                        }
                    }
                }
        }
    }

    /**
     * A masked field becomes plain text with the hide icon; any other state, including no
     * transformation, becomes masked with the show icon.
     */
    private fun togglePasswordVisibility(editText: TextFieldWithInfo) {
        val state = editText.transformationMethod
        if (state is PasswordTransformationMethod) {
            editText.transformationMethod = null
            editText.setDrawableRight(R.drawable.ic_password_hide)
        } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
            editText.setDrawableRight(R.drawable.ic_password_show)
        }
    }

    /**
     * For example, if the new password matches the pattern but the confirmation differs by one
     * character, the button stays disabled.
     */
    private fun updateSubmitButton() {
        val newPassword = binding!!.changePasswordNew.text
        val newPasswordConfirm = binding!!.changePasswordConfirm.text
        binding!!.footerButton.isEnabled =
            newPassword.isMatchingSecondaryPattern && newPassword == newPasswordConfirm
    }

    /**
     * Collected only while the view is at least STARTED. Succeeded shows the reset-sent message,
     * Failed shows the wrong-login message, and all other states are ignored.
     */
    private fun handleViewState(state: AuthenticationViewModel.AuthenticationState) {
        when (state) {
            AuthenticationViewModel.AuthenticationState.Succeeded -> {
                ErrorPopupWindow(binding!!.root, R.string.reset_password_dialog_message)
            }
            AuthenticationViewModel.AuthenticationState.Failed -> {
                showSnackbar(R.string.logon_wrong_login_field)
            }
            else -> Unit
        }
    }

    /**
     * Despite its name, this shows an ErrorPopupWindow anchored on the root view rather than a
     * Snackbar.
     */
    private fun showSnackbar(@StringRes messageRes: Int) {
        ErrorPopupWindow(
            binding!!.root,
            messageRes,
            true
        )
    }

    companion object {
        /**
         * Takes no arguments, so the screen needs no bundle state.
         */
        fun newInstance() = ChangePasswordFragment()
    }
}
