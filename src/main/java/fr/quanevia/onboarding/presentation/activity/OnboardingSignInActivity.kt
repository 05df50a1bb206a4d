/*
 * Runs the email sign-in screen. It inflates a form, wires the email and password fields, the
 * submit button, a password-reset dialog and two alternative sign-in entry points to
 * AuthenticationViewModel, and then renders the view model's state stream as loading dialogs,
 * error popups, choice dialogs or navigation. onCreate must assign binding before setupViews runs
 * and before either stream is collected, because every handler reads binding. A separate update
 * stream either starts an in-app update or opens the maintenance screen. Lifecycle callbacks and
 * activity results are forwarded to the view model.
 */
package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import app.onboarding2.AuthenticationViewModel
import app.binding2.FormScreenBinding
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import com.afollestad.materialdialogs.MaterialDialog
import extensions.collectWithLifecycle
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.design.atoms.edittexts.TextField
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.maintenance.presentation.MaintenanceActivity
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.FeedbackEmailSender
import fr.quanevia.utils.LoadingDialogHelper
import app.onboarding.OnboardingDesignProvider
import app.onboarding.OnboardingDesignProvider.OnboardingDesign.ButtonShape
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.AnimationIds
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.view.AppUpdateManager
import view.UpdateFlow
import app.view.applySystemBarColor
import app.view.isDarkTheme
import app.ui.widget.ErrorPopupWindow

class OnboardingSignInActivity : AppCompatActivity() {

    companion object {
        /**
         * Copies the referrer's data, type, action and extras onto the new intent so this screen
         * receives the same payload; with a null referrer those values stay null and only the flag
         * and transition apply.
         */
        fun start(context: Activity, referrerIntent: Intent?) {
            val intent = Intent(context, OnboardingSignInActivity::class.java)
            intent.setDataAndType(referrerIntent?.data, referrerIntent?.type)
            intent.action = referrerIntent?.action
            referrerIntent?.extras?.let(intent::putExtras)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
            context.overridePendingTransition(AnimationIds.enterAnim, AnimationIds.exitAnim)
        }

    }

    /**
     * Obtained through Koin's viewModel delegate, so it is scoped to this activity's
     * ViewModelStore rather than recreated on every configuration change.
     */
    private val viewModel: AuthenticationViewModel by viewModel()
    private val sessionStore: AppUpdateManager by inject()
    private val shapeProvider: OnboardingDesignProvider by inject()

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException,
     * which is why every view access happens after inflation.
     */
    private lateinit var binding: FormScreenBinding

    /**
     * Choosing restart reopens OnboardingPart1Activity with this activity's own intent and then
     * finishes this screen, so back navigation does not return here.
     */
    private fun showRestartDialog() = ChoiceDialog(this).showDialog(
        title = null,
        description = getString(ResourceIds.error_password_reset_required),
        choices = listOf(ChoiceDialog.Choice(ResourceIds.restart, ChoiceDesign.PRIMARY) {
            OnboardingPart1Activity.start(this, intent)
            finish()
        }),
        isCancellable = true,
    )

    /**
     * The input is prefilled with whatever is currently in the email field; only non-empty text
     * reaches requestPasswordReset, while empty text shows an error popup instead.
     */
    private fun showPasswordResetDialog() {
        val hint = resources.getString(ResourceIds.sign_in_email_hint)
        MaterialDialog.Builder(this)
            .title(ResourceIds.password_reset_dialog_title)
            .inputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            .input(hint, binding.emailField.text) { dialog, text ->
                if (text.toString().isNotEmpty()) {
                    viewModel.requestPasswordReset(text.toString())
                    dialog.dismiss()
                } else {
                    showSnackbar(ResourceIds.sign_in_error_forgot_password)
                }
            }.show()
    }

    private fun showErrorDialog() = ChoiceDialog(this).showDialog(
        title = null,
        description = getString(ResourceIds.sign_in_error_login),
        choices = listOf(ChoiceDialog.Choice(ResourceIds.restart, ChoiceDesign.PRIMARY) {
            OnboardingPart1Activity.start(this, intent)
            finish()
        }),
        isCancellable = true,
    )

    /**
     * The loading dialog is dismissed before branching so each new state replaces the previous
     * one's UI. For example, Loading followed by Unauthorized first shows the dialog, then removes
     * it and shows the unauthorized popup.
     */
    private fun handleState(state: AuthenticationViewModel.AuthenticationState) {
        LoadingDialogHelper.dismissDialog(this)

        when (state) {
            AuthenticationViewModel.AuthenticationState.Failed -> {
                LoadingDialogHelper.dismissDialog(this)
                showSnackbar(ResourceIds.sign_in_error_forgot_password)
            }
            // Unknown and Timeout share the generic error message.
            AuthenticationViewModel.AuthenticationState.Unknown,
            AuthenticationViewModel.AuthenticationState.Timeout -> showSnackbar(ResourceIds.error)
            AuthenticationViewModel.AuthenticationState.Unauthorized -> {
                LoadingDialogHelper.dismissDialog(this)
                showSnackbar(ResourceIds.sign_in_error_unauthorized)
            }
            // This is the only branch that shows the loading dialog again after the dismissal
            // above.
            AuthenticationViewModel.AuthenticationState.Loading -> LoadingDialogHelper.showLoadingDialog(this)
            AuthenticationViewModel.AuthenticationState.NetworkError -> showSnackbar(ResourceIds.sign_in_error_forgot_password)
            AuthenticationViewModel.AuthenticationState.Offline -> {
                LoadingDialogHelper.dismissDialog(this)
            }
            AuthenticationViewModel.AuthenticationState.Forbidden -> {
                LoadingDialogHelper.dismissDialog(this)
                showErrorDialog()
            }
            AuthenticationViewModel.AuthenticationState.Conflict -> {
                LoadingDialogHelper.dismissDialog(this)
                showRestartDialog()
            }
            AuthenticationViewModel.AuthenticationState.Server -> {
                LoadingDialogHelper.dismissDialog(this)
                showSnackbar(ResourceIds.error_server)
            }
            AuthenticationViewModel.AuthenticationState.TooManyAttempts ->
                showSnackbar(ResourceIds.forgot_password_confirmation_send_error)
            is AuthenticationViewModel.AuthenticationState.BlackListedFailed -> {
                LoadingDialogHelper.dismissDialog(this)
                BlacklistedActivity.start(this, state.until)
            }
            AuthenticationViewModel.AuthenticationState.Succeeded -> {
                LoadingDialogHelper.dismissDialog(this)
                showNetworkError()
            }
            is AuthenticationViewModel.AuthenticationState.SignInSuccessful -> {
                LoadingDialogHelper.dismissDialog(this)
                navigateToMain()
            }
        }
    }

    private fun setupViews() {
        binding.header.setOnBackClickListener { onBackPressed() }
        // OR-ing the flag adds an underline while keeping the caption's existing paint flags.
        binding.captionText.paintFlags = binding.captionText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.captionText.setOnClickListener {
            FeedbackEmailSender.sendFeedbackEmail(this, FeedbackEmailSender.FeedbackReason.SIGN_IN)
        }
        // Pressing Done on the keyboard submits exactly as the button does; returning true
        // consumes the action, while false lets other IME actions fall through to default
        // handling.
        binding.passwordField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCredentials()
                true
            } else {
                false
            }
        }
        AppInfo.setupInsets(this, binding.root)
        // The injected design picks the shape. The rectangle branch sets no background on the
        // submit button, so it keeps whatever the layout declares.
        when(shapeProvider.createDesign().buttonStyle) {
            ButtonShape.OVAL -> {
                binding.submitButton.setIsRectangle(false)
                binding.submitButton.setBackgroundResource(DrawableIds.oval_cta_button_outline)
                binding.formContainer.setBackgroundResource(DrawableIds.oval_form_background)
                binding.footer.setBackgroundResource(DrawableIds.oval_onboarding_footer_background)
            }
            ButtonShape.RECTANGLE -> {
                binding.submitButton.setIsRectangle(true)
                binding.formContainer.setBackgroundResource(DrawableIds.rectangle_form_background)
                binding.footer.setBackgroundResource(DrawableIds.rectangle_onboarding_footer_background)
            }
        }
        binding.footer.setOnClickListener { loginWithFacebook() }
        binding.formContainer.setOnClickListener { loginWithGoogle() }
        binding.submitButton.setOnClickListener { submitCredentials() }
        binding.hintText.setOnClickListener { showPasswordResetDialog() }
        // Every text change recomputes whether submit is enabled, so the button tracks both fields
        // live.
        binding.emailField.addListener(object : TextField.Listener {
            private var hasChanged = false
            override fun onTextChanged(text: String) {
                updateSubmitButtonState()
                if (hasChanged) return
                hasChanged = true
            }
        })
        // Mirrors the email listener so that a change to either field re-evaluates the same enable
        // rule.
        binding.passwordField.addListener(object : TextField.Listener {
            private var hasChanged = false
            override fun onTextChanged(text: String) {
                updateSubmitButtonState()
                if (hasChanged) return
                hasChanged = true
            }
        })
        // Toggles the password between masked and plain text
        binding.passwordField.setOnDrawableRightClick {
            // A null transformation method shows plain text, and the icon is swapped to match.
            // refreshDrawables is then called so the new right drawable is actually displayed.
            val isPassword = binding.passwordField.transformationMethod is PasswordTransformationMethod
            if (isPassword) {
                binding.passwordField.transformationMethod = null
                binding.passwordField.setDrawableRight(DrawableIds.ic_visible)
            } else {
                binding.passwordField.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.passwordField.setDrawableRight(DrawableIds.ic_hidden)
            }
            binding.passwordField.refreshDrawables()
        }
    }

    /**
     * Collection is tied to this activity's lifecycle through collectWithLifecycle.
     */
    private fun observeSideEffects() {
        viewModel.updates.collectWithLifecycle(this) { state ->
            when (state) {
                is UpdateFlow.State.Required -> {
                    // The result of this update request comes back with request code 999 through
                    // onActivityResult, which hands it to the view model. acknowledgeUpdate is
                    // then called so the view model knows the update flow was started.
                    sessionStore.startUpdate(this, state.info, requestCode = 999)
                    viewModel.acknowledgeUpdate()
                }
                UpdateFlow.State.Maintenance -> {
                    MaintenanceActivity.launch(this)
                }
                else -> Unit
            }
        }
    }

    /**
     * The result is forwarded to the view model before super so it can handle the update request
     * code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The keyboard is hidden before leaving, the incoming intent is forwarded to MainActivity, and
     * finish removes this screen from the back stack.
     */
    private fun navigateToMain() {
        AppInfo.hideKeyboard(this)
        MainActivity.start(this, this.intent)
        finish()
    }

    private fun showNetworkError() {
        ErrorPopupWindow(binding.root, ResourceIds.network_error_message)
    }

    /**
     * The isDestroyed guard prevents attaching a popup to the view of a destroyed activity when a
     * state arrives late. Any loading dialog is closed so it does not cover the message.
     */
    private fun showSnackbar(message: Int) {
        if (isDestroyed) return
        LoadingDialogHelper.dismissDialog(this)
        ErrorPopupWindow(binding.root, message, true)
    }

    /**
     * Reads the fields' current text at call time and leaves all validation and the network call
     * to the view model.
     */
    private fun submitCredentials() {
        val email = binding.emailField.text
        val password = binding.passwordField.text
        viewModel.signInByEmail(this, email, password)
    }

    private fun loginWithFacebook() {
        viewModel.signInByFacebook(this)
    }

    private fun loginWithGoogle() {
        viewModel.signInByGoogle(this)
    }

    /**
     * Enabled only when both fields are non-empty; for example, an email of "a" with an empty
     * password leaves submit disabled.
     */
    private fun updateSubmitButtonState() {
        binding.submitButton.isEnabled = binding.emailField.text.isNotEmpty() &&
                binding.passwordField.text.isNotEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Light system-bar icons are requested when the theme is not dark, so they stay readable
        // on the onboarding background.
        window?.applySystemBarColor(
            color = ColorResources.onboarding_background,
            isLight = !isDarkTheme()
        )

        binding = FormScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeSideEffects()

        // Authentication state is collected last, after the views exist, because handleState and
        // its popups need binding.root.
        viewModel.state.collectWithLifecycle(this) {
            handleState(it)
        }
    }

    /**
     * Lets the view model start its work while the screen is visible.
     */
    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    /**
     * Paired with onStart so the view model can stop that work whenever the screen is no longer
     * visible.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

}
