package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import databinding.FragmentContainerBinding
import dialog.MessageDisplay
import dialog.MessageStyle
import app.extensions.collectWithLifecycle
import fr.quanevia.analytics.trackers.CreateAccountChooseMethodTracker
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.models.Relative
import fr.quanevia.onboarding.presentation.fragment.OnboardingSignUpChooserFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSignUpEmailFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSignUpPasswordFragment
import fr.quanevia.onboarding.presentation.model.SignUpParameters
import fr.quanevia.utils.AppInfo
import fr.quanevia.utils.KeyboardUtils
import app.email.MaternityStatus
import onboarding.OnboardingSignUpViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.widget.ErrorPopupWindow
import resources.R
import app.view.applySystemBarColor
import app.view.isDarkTheme

class OnboardingSignUpActivity : AppCompatActivity(),
    OnboardingSignUpChooserFragment.Listener,
    OnboardingSignUpEmailFragment.Listener,
    OnboardingSignUpPasswordFragment.Listener {

    /**
     * The view model receives the SignUpParameters put into the intent by start; launching this
     * activity without that extra gives it null.
     */
    private val viewModel: OnboardingSignUpViewModel by viewModel {
        parametersOf(intent.getParcelableExtra(PARAMETERS_EXTRA))
    }

    private lateinit var binding: FragmentContainerBinding

    /**
     * Built lazily because its arguments come from the view model, which needs the intent and is
     * only usable once the activity is created.
     */
    private val chooserFragment: Fragment by lazy {
        OnboardingSignUpChooserFragment.newInstance(
            firstname = viewModel.firstname,
            relative = viewModel.relative,
            editionStartIcon = viewModel.editionStartIcon,
            startEndMargin = viewModel.startEndMargin,
            startTopMargin = viewModel.startTopMargin
        )

    }

    private val emailFragment by lazy { OnboardingSignUpEmailFragment.newInstance() }
    private val passwordFragment by lazy { OnboardingSignUpPasswordFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.applySystemBarColor(
            R.color.backgroundColor,
            !isDarkTheme
        )

        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setupEventCollection()
    }

    override fun onBackPressed() {
        // With no back stack entry the chooser is showing, so back closes the activity; otherwise
        // it returns from password to email, or from email to chooser.
        if (supportFragmentManager.backStackEntryCount == 0) {
            AppInfo.hide(this)
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onFacebookSignUpClicked() {
        CreateAccountChooseMethodTracker("facebook")
        viewModel.signUpFacebook(this)
    }

    override fun onGoogleSignUpClicked() {
        CreateAccountChooseMethodTracker("google")
        viewModel.signUpGoogle(this)
    }

    override fun onEmailSignUpClicked() {
        CreateAccountChooseMethodTracker("email")
        showEmailFragment()
    }

    override fun onEmailSubmitted(email: String) {
        // The keyboard is shown again here while the view model checks the email.
        KeyboardUtils.show(this)
        viewModel.verifyEmail(email)
    }

    override fun onPasswordSubmitted(password: String) {
        viewModel.verifyPassword(this, password)
    }

    override fun onForgotPasswordClicked() {
        viewModel.onForgetPassword()
    }

    /**
     * RESULT_OK reaches the launcher passed to start, telling the caller that sign-up completed.
     */
    private fun finishWithResult() {
        AppInfo.hide(this)
        KeyboardUtils.hide(this)
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun handleEvent(event: OnboardingSignUpViewModel.Event) {
        when (event) {
            OnboardingSignUpViewModel.Event.Idle -> Unit
            is OnboardingSignUpViewModel.Event.Finish -> finishWithResult()
            OnboardingSignUpViewModel.Event.ShowKeyboard -> KeyboardUtils.show(this)
            OnboardingSignUpViewModel.Event.ShowEmailError,
            OnboardingSignUpViewModel.Event.ShowPasswordError -> showMessage(R.string.err_connection)
            OnboardingSignUpViewModel.Event.ShowPopupError -> {
                KeyboardUtils.hide(this)
                ErrorPopupWindow(binding.root, R.string.err_misc, true)
            }
            OnboardingSignUpViewModel.Event.HideKeyboard -> KeyboardUtils.hide(this)
            OnboardingSignUpViewModel.Event.ShowError -> {
                KeyboardUtils.hide(this)
                showMessage(R.string.err_timeout)
            }
            OnboardingSignUpViewModel.Event.ShowErrorMessage -> {
                KeyboardUtils.hide(this)
                showMessage(R.string.err_timeout)
            }
            OnboardingSignUpViewModel.Event.ShowDialog -> {
                KeyboardUtils.hide(this)
                MessageDisplay(this).show(
                    R.string.err_connection_title,
                    R.string.err_connection,
                    actions = listOf(MessageDisplay.MessageAction(R.string.cmn_retry, MessageStyle.PRIMARY))
                )
            }
            OnboardingSignUpViewModel.Event.ShowSnackbarFb -> showMessage(R.string.err_cant_connect_facebook)
            OnboardingSignUpViewModel.Event.Dismiss -> KeyboardUtils.hide(this)
            is OnboardingSignUpViewModel.Event.Blacklisted -> BlacklistedActivity.start(this, event.description)
            OnboardingSignUpViewModel.Event.ShowEmailFragmentError -> {
                KeyboardUtils.hide(this)
                emailFragment.showError(R.string.err_misc)
            }
            OnboardingSignUpViewModel.Event.ShowSignUpPopupError -> {
                KeyboardUtils.hide(this)
                ErrorPopupWindow(binding.root, R.string.err_sign_up_failed, true)
            }
            OnboardingSignUpViewModel.Event.ShowPasswordFragment -> {
                KeyboardUtils.hide(this)
                showPasswordFragment()
            }
        }
        // Idle is never acknowledged, so it stays the resting state; every other event is reported
        // consumed after it is handled, so the view model can reset it and the same event is not
        // handled again when collection resumes.
        if (event !is OnboardingSignUpViewModel.Event.Idle) {
            viewModel.eventConsumed()
        }
    }

    private fun setupView() {
        showChooserFragment()
        // Registered after the chooser transaction so that AppInfo is attached to the inflated
        // root; it is hidden again in finishWithResult and when back closes the activity.
        AppInfo.register(this, binding.root)
    }

    private fun showMessage(stringResId: Int) {
        KeyboardUtils.hide(this)
        // The popup anchors to binding.root; once the activity is finishing or destroyed there is
        // no window to attach it to, so the message is dropped.
        if (!isDestroyed && !isFinishing) {
            ErrorPopupWindow(binding.root, stringResId, true)
        }
    }

    private fun setupEventCollection() {
        val flow = viewModel.getEvent()
        // Collection only runs while the activity is at least STARTED, so fragment transactions
        // and popups in handleEvent are not attempted while the activity is stopped.
        flow.collectWithLifecycle(this, Lifecycle.State.STARTED) { handleEvent(it) }
    }

    private fun showChooserFragment() {
        // The chooser is the root screen and is not added to the back stack, so an empty back
        // stack always means the chooser is visible.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, chooserFragment)
            .commit()
    }

    private fun showEmailFragment() {
        // Added to the back stack so back returns to the chooser.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, emailFragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showPasswordFragment() {
        // Added to the back stack so back returns to the email step.
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, passwordFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from the Facebook and Google sign-in flows come back here and are forwarded to
        // the view model before the default handling.
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * All values except the launcher, the context and isForward are packed into one
         * SignUpParameters extra, in the order of that class's constructor, which differs from the
         * order of this function's parameters.
         */
        @Suppress("LongParameterList")
        fun start(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            firstname: String,
            relative: Relative?,
            editionStartIcon: Int?,
            startTopMargin: Int?,
            startEndMargin: String?,
            registrationSilentMode: Boolean?,
            maternityStatusOption: MaternityStatus,
            isStart: Boolean,
            isForward: Boolean = true
        ) {
            val intent = Intent(context, OnboardingSignUpActivity::class.java)
                .putExtra(
                    PARAMETERS_EXTRA,
                    SignUpParameters(
                        firstname,
                        startEndMargin,
                        registrationSilentMode,
                        relative,
                        editionStartIcon,
                        startTopMargin,
                        maternityStatusOption,
                        isStart
                    )
                )
            // isForward only picks the transition: next animations when moving forward, back
            // animations when returning to an earlier step.
            val options = if (isForward) {
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.enter_animation_next,
                    R.anim.exit_animation_next
                )
            } else {
                ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    R.anim.enter_animation_back,
                    R.anim.exit_animation_back
                )
            }
            // Launched through the caller's launcher so the caller receives the result set by
            // finishWithResult.
            launcher.launch(intent, options)
        }

        private const val PARAMETERS_EXTRA = "parameters"
    }
}
