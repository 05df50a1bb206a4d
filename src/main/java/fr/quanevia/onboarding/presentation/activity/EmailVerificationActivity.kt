/*
 * Runs an email code check screen. The typed code goes to EmailChangeViewModel, and the activity
 * reacts to the view model's state flow by showing or closing a loading dialog, showing errors, or
 * finishing with RESULT_OK. A ResendTimer countdown keeps the resend caption disabled for 30
 * seconds after each code send. The caption opens a dialog to resend the code, change the email or
 * send feedback. The change-email dialog is kept in a field so that state updates can show errors
 * in it or close it, and callers open the screen through start to receive its result.
 */
package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.binding2.CoordinatorScreenBinding
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import app.dialog.ChoiceDialog2
import app.email.EmailChangeViewModel
import app.email.EmailChangeViewModel.ChangeEmailState
import app.extensions.ResendTimer
import app.extensions.isMatchingPrimaryPattern
import extensions.collectOn
import app.resources.ColorResources
import app.resources.ResourceIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.analytics.trackers.CreateAccountStartEmailVerificationTracker
import fr.quanevia.analytics.trackers.CreateAccountVerifiedEmailTracker
import fr.quanevia.analytics.trackers.VerifyEmailResendCodeTracker
import fr.quanevia.design.atoms.edittexts.TextFieldCode
import fr.quanevia.utils.FeedbackEmailSender
import fr.quanevia.utils.LoadingDialogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

class EmailVerificationActivity : AppCompatActivity() {
    /**
     * Inflated in onCreate before observeState and setupViews, which both read it.
     */
    private lateinit var binding: CoordinatorScreenBinding

    private val viewModel: EmailChangeViewModel by viewModel()
    private val resendTimer = ResendTimer()
    /**
     * The open change-email dialog, if any; observeState shows errors in it or dismisses it, and
     * it is set back to null once a code is sent.
     */
    private var changeEmailDialog: ChoiceDialog2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.applySystemBarColor(ColorResources.systemBarBackground, isDarkTheme().not())
        binding = CoordinatorScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        observeState()
        setupViews()
        // Runs on every onCreate, so a recreated activity, for example after rotation, reports the
        // start again.
        CreateAccountStartEmailVerificationTracker()
    }

    private fun observeState() {
        // States are handled through collectOn with Lifecycle.State.STARTED, so handling is tied
        // to the started part of the lifecycle.
        viewModel.state.collectOn(this, Lifecycle.State.STARTED) { state ->
            when (state) {
                ChangeEmailState.Idle -> Unit
                ChangeEmailState.Loading ->
                    LoadingDialogHelper.showLoadingDialog(this)
                // Email errors are shown in the change-email dialog if one is open and the loading
                // dialog is closed, so the user can correct the address in place.
                ChangeEmailState.EmailAlreadyUsed -> {
                    changeEmailDialog?.showError(ResourceIds.change_email_error_taken_email)
                    LoadingDialogHelper.dismissDialog(this)
                }
                ChangeEmailState.Unchanged ->
                    changeEmailDialog?.dismiss()
                ChangeEmailState.Error -> {
                    changeEmailDialog?.showError(ResourceIds.unknown_error_message)
                    LoadingDialogHelper.dismissDialog(this)
                }
                // A code went out, so the change-email dialog is closed and dropped, the
                // description is rebuilt to show the possibly new currentEmail, and the resend
                // countdown starts over.
                ChangeEmailState.CodeSent -> {
                    LoadingDialogHelper.dismissDialog(this)
                    changeEmailDialog?.dismiss()
                    changeEmailDialog = null
                    showDescription()
                    startResendTimer()
                }
                // Shows the wrong-code subtitle; typing again hides it through onCodeChanged.
                ChangeEmailState.CodeInvalid -> {
                    LoadingDialogHelper.dismissDialog(this)
                    binding.subtitleText.visibility = View.VISIBLE
                    viewModel.resetState()
                }
                // RESULT_OK goes back to the launcher passed to start; finish only schedules
                // closing, so the tracker after it still runs.
                ChangeEmailState.CodeVerified -> {
                    LoadingDialogHelper.dismissDialog(this)
                    setResult(Activity.RESULT_OK)
                    finish()
                    CreateAccountVerifiedEmailTracker()
                }
            }
            // Runs after every branch, Idle included, so each emitted state is acted on and the
            // view model is then asked to reset.
            viewModel.resetState()
        }
    }

    private fun setupViews() {
        showDescription()

        binding.header.setOnBackClickListener {
            finish()
        }

        // Both this button and onCodeFilled go through submitCode, which checks that the code is
        // complete before sending it.
        binding.floatingButton.setOnClickListener {
            submitCode()
        }

        binding.textField.focusAndShowKeyboard()
        binding.textField.apply {
            listener = (object : TextFieldCode.CodeFieldListener {
                override fun onCodeFilled() {
                    submitCode()
                }

                // Any edit clears a previous wrong-code message, and the button is enabled again
                // only while the code is complete.
                override fun onCodeChanged() {
                    binding.subtitleText.visibility = View.INVISIBLE
                    updateContinueButton()
                }
            })
        }

        // The caption can only be tapped once the countdown has ended, because the tick collector
        // below disables it while time remains.
        binding.captionText.setOnClickListener {
            ChoiceDialog(this).showDialog(
                title = getString(ResourceIds.verify_email_resend_dialog_title),
                description = getString(ResourceIds.verify_email_resend_dialog_message, viewModel.currentEmail),
                choices =
                    listOf(
                        ChoiceDialog.Choice(
                            choice = ResourceIds.verify_email_resend_dialog_action,
                            design = ChoiceDesign.PRIMARY,
                        ) {
                            // Resending goes through checkAuthentication and restarts the
                            // countdown at once, before any CodeSent state arrives; that state
                            // starts it again.
                            VerifyEmailResendCodeTracker()
                            viewModel.checkAuthentication()
                            startResendTimer()
                        },
                        ChoiceDialog.Choice(
                            choice = ResourceIds.verify_email_change_email_action,
                            design = ChoiceDesign.SECONDARY,
                        ) {
                            showChangeEmailDialog()
                        },
                        ChoiceDialog.Choice(
                            choice = ResourceIds.feedback_email_action,
                            design = ChoiceDesign.TEXT,
                        ) {
                            FeedbackEmailSender.sendFeedbackEmail(this, FeedbackEmailSender.FeedbackReason.EMAIL_VERIFICATION)
                        },
                    ),
                true,
            )
        }

        // Ticks are milliseconds left: 30000 shows 30 and 1500 shows 1, because integer division
        // drops the fraction, with "s" appended after the formatted resource text; 0 restores the
        // action text and enables the caption.
        resendTimer.ticks().collectOn(this, Lifecycle.State.STARTED) { ticks ->
            if (ticks > 0L) {
                binding.captionText.apply {
                    isEnabled = false
                    text =
                        getString(
                            ResourceIds.edit_profile_resend_code,
                            (ticks / 1000L).toInt().toString(),
                        ) + "s"
                }
            } else {
                binding.captionText.apply {
                    setText(ResourceIds.edit_profile_resend_code_action)
                    isEnabled = true
                }
            }
        }

        // Starts the first countdown as soon as the screen opens, so the caption begins disabled.
        startResendTimer()
    }

    private fun startResendTimer() {
        // Counts down 30 seconds in 1-second steps; it is called at setup, on CodeSent and from
        // the resend choice.
        resendTimer.start(
            millis = 30_000,
            interval = 1_000,
        )
    }

    private fun updateContinueButton() {
        // The continue button is enabled only while the field holds a complete code.
        binding.floatingButton.isEnabled = binding.textField.isCodeComplete()
    }

    /**
     * Submits the entered code for verification once it is complete.
     */
    private fun submitCode() {
        if (binding.textField.isCodeComplete()) {
            viewModel.verifyEmailCode(binding.textField.completeCode)
        }
    }

    private fun showDescription() {
        val email = viewModel.currentEmail
        val description = "${getString(ResourceIds.verify_email_description_message)}\n${email}"
        binding.bigTitle.setDescription(
            SpannableStringBuilder(description).apply {
                // Both spans run from the first occurrence of the email to the end of the text, so
                // the address is colored with emailHighlight and tapping it opens the change-email
                // dialog.
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@EmailVerificationActivity, ColorResources.emailHighlight)),
                    description.indexOf(email),
                    description.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
                setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            showChangeEmailDialog()
                        }

                        // Keeps the email without the default link styling
                        override fun updateDrawState(ds: TextPaint) {
                        }
                    },
                    description.indexOf(email),
                    description.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE,
                )
            },
        )
    }

    private fun showChangeEmailDialog() {
        // A new dialog is built on each call and stored in changeEmailDialog, which replaces any
        // earlier reference.
        val dialog =
            ChoiceDialog2(this, cancelable = true).apply {
                populate(
                    titleRes = ResourceIds.verify_email_change_email_dialog_title,
                    descriptionRes = ResourceIds.verify_email_change_email_dialog_message,
                    hintRes = ResourceIds.verify_email_change_email_dialog_hint,
                    choices =
                        listOf(
                            ChoiceDialog2.DialogTextField(
                                choice = ResourceIds.onboarding_email_continue_action,
                                design = ChoiceDesign.PRIMARY,
                            ) { email ->
                                if (email.isMatchingPrimaryPattern) {
                                    // A valid address goes to the view model, and the outcome
                                    // comes back through observeState, which shows errors in this
                                    // dialog or closes it.
                                    viewModel.changeEmail(email)
                                } else {
                                    // An address that fails isMatchingPrimaryPattern never reaches
                                    // the view model; the error is shown in the dialog instead.
                                    changeEmailDialog?.showError(ResourceIds.email_verification_email_not_valid_error_message)
                                }
                                // Returns false for valid and invalid input alike; closing the
                                // dialog is left to observeState.
                                false
                            },
                            ChoiceDialog2.DialogTextField(
                                choice = ResourceIds.cancel,
                                design = ChoiceDesign.TEXT,
                            ),
                        ),
                )
            }
        // Stored so that the state handler and the continue callback above can both reach this
        // dialog through the field.
        changeEmailDialog = dialog
    }

    companion object {
        /**
         * Launching through an ActivityResultLauncher lets the caller receive the RESULT_OK that
         * is set when the code is verified.
         */
        fun start(
            context: Context,
            result: ActivityResultLauncher<Intent>,
        ) {
            result.launch(Intent(context, EmailVerificationActivity::class.java))
        }
    }
}
