/*
 * Runs a sign-up flow inside one fragment container: a chooser screen, then an email screen, then
 * a password screen. Each fragment reports user actions through a listener interface that this
 * activity implements. The activity passes those actions to a SignUpViewModel built from the
 * parcelable parameters in the launching intent. It then reacts to the view model's state flow by
 * swapping fragments, showing errors, opening the blacklist screen or finishing with RESULT_OK.
 * The chooser is the root screen, and the email and password screens are pushed on the back stack
 * so Back walks through them in reverse.
 */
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
import app.dialog.ChoiceDesign
import app.dialog.ChoiceDialog
import extensions.collectWithLifecycle
import fr.quanevia.analytics.trackers.CreateAccountChooseMethodTracker
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.models.Relative
import fr.quanevia.onboarding.presentation.fragment.OnboardingSignUpChooserFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSignUpEmailFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSignUpPasswordFragment
import fr.quanevia.onboarding.presentation.model.SignUpParameters
import fr.quanevia.utils.AppInfo
import app.email.MaternityStatus
import app.onboarding2.SignUpViewModel
import app.onboarding2.SignUpViewModel.SignUpState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.widget.ErrorPopupWindow
import resources.R
import app.view.applySystemBarColor
import app.view.isDarkTheme

class OnboardingSignUpActivity : AppCompatActivity(),
    OnboardingSignUpChooserFragment.OnBoardingSignupChooserListener,
    OnboardingSignUpEmailFragment.OnBoardingSignupEmailListener,
    OnboardingSignUpPasswordFragment.OnBoardingSignupPasswordListener {

    /**
     * The SignUpParameters extra is read from the intent on first access and given to Koin as the
     * view model's parameter. If the activity was started without going through start, the extra
     * is missing and null is passed.
     */
    private val viewModel: SignUpViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<SignUpParameters>(PARAMETERS_EXTRA))
    }

    private lateinit var binding: FragmentContainerBinding

    /**
     * Created on the first showChooserFragment call, which reads the view model's data.
     * maternityStatus is force-unwrapped, so a null status throws at that moment.
     */
    private val chooserFragment: Fragment by lazy {
        OnboardingSignUpChooserFragment.createInstance(
            maternityStatusOption = viewModel.maternityStatus!!,
            pregnancyWeeks = viewModel.pregnancyWeek,
            pregnancyDays = viewModel.pregnancyDays,
            firstname = viewModel.firstName,
            childname = viewModel.childFirstName
        )

    }

    /**
     * Lazy, so one instance is kept; handleState calls showError on this same instance, which is
     * the one added to the container.
     */
    private val emailFragment by lazy { OnboardingSignUpEmailFragment.newInstance() }
    private val passwordFragment by lazy { OnboardingSignUpPasswordFragment.newInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.applySystemBarColor(
            R.color.backgroundColor,
            !isDarkTheme()
        )

        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupView()
        setupEventCollection()
    }

    /**
     * An empty back stack means the chooser is on screen, so Back leaves the activity without
     * setting a result. Otherwise it pops one screen, for example from password back to email.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            AppInfo.hide(this)
            finish()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onFacebookSignUpClicked() {
        // Each chooser button first records its method label ("facebook", "google" or "email")
        // before it acts.
        CreateAccountChooseMethodTracker("facebook")
        viewModel.signUpWithFacebook(this)
    }

    override fun onGoogleSignUpClicked() {
        CreateAccountChooseMethodTracker("google")
        viewModel.signUpWithGoogle(this)
    }

    override fun onEmailSignUpClicked() {
        CreateAccountChooseMethodTracker("email")
        showEmailFragment()
    }

    override fun onEmailSubmitted(email: String) {
        AppInfo.showKeyboard(binding.root, this)
        // The outcome arrives later as a SignUpState through handleState, where Loading and most
        // results hide the keyboard again.
        viewModel.checkEmailExists(email)
    }

    override fun onEmailInvalid() {
        // An invalid email only bumps a counter in the view model; the screen does not change.
        viewModel.incrementEmailError()
    }

    override fun onPasswordSubmitted(password: String) {
        viewModel.signUpWithPassword(this, password)
    }

    private fun finishWithResult() {
        AppInfo.hide(this)
        AppInfo.hideKeyboard(this)
        // RESULT_OK is what the launcher passed to start receives when sign-up succeeds; Back from
        // the chooser finishes without it.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Maps each state to one UI reaction. EmailAvailable pushes the password screen, and
     * EmailAlreadyExists or Conflict show an inline error on the email screen.
     * BlackListedException opens BlacklistedActivity with state.until and leaves this activity
     * running.
     */
    private fun handleState(state: SignUpState) {
        when (state) {
            SignUpState.Idle -> Unit
            SignUpState.Loading -> AppInfo.hideKeyboard(this)
            is SignUpState.SignUpSuccessful -> finishWithResult()
            SignUpState.EmailAvailable -> {
                AppInfo.hideKeyboard(this)
                showPasswordFragment()
            }
            SignUpState.EmailAlreadyExists,
            SignUpState.Conflict -> {
                AppInfo.hideKeyboard(this)
                emailFragment.showError(R.string.err_misc)
            }
            SignUpState.EmailNotAvailable,
            SignUpState.BadRequest -> showMessage(R.string.err_connection)
            SignUpState.EmailCheckFailed -> {
                AppInfo.hideKeyboard(this)
                ErrorPopupWindow(binding.root, R.string.err_misc, true)
            }
            SignUpState.ServerError,
            SignUpState.Unknown -> {
                AppInfo.hideKeyboard(this)
                showMessage(R.string.err_timeout)
            }
            SignUpState.ConnectionError -> {
                AppInfo.hideKeyboard(this)
                // Connection failures get a titled dialog instead of the popup that the other
                // errors use.
                ChoiceDialog(this).showWithTitleRes(
                    R.string.err_connection_title,
                    R.string.err_connection,
                    listOf(ChoiceDialog.Choice(R.string.cmn_retry, ChoiceDesign.PRIMARY))
                )
            }
            SignUpState.Forbidden,
            SignUpState.Unauthorized,
            SignUpState.GenericError -> {
                AppInfo.hideKeyboard(this)
                ErrorPopupWindow(binding.root, R.string.err_sign_up_failed, true)
            }
            is SignUpState.BlackListedException -> BlacklistedActivity.start(this, state.until)
        }
        // Idle is never acknowledged, so it stays the resting state; every other state is put back
        // to Idle after it is handled, so the same result is not handled again when collection
        // resumes (the state flow replays its latest value).
        if (state !is SignUpState.Idle) {
            viewModel.resetUiState()
        }
    }

    private fun setupView() {
        showChooserFragment()
        // setupView runs in onCreate, so the chooser is placed before state collection starts.
        AppInfo.register(this, binding.root)
    }

    private fun showMessage(stringResId: Int) {
        AppInfo.hideKeyboard(this)
        // Avoids attaching a popup to a window that is being torn down, for example after
        // finishWithResult.
        if (!isDestroyed && !isFinishing) {
            ErrorPopupWindow(binding.root, stringResId, true)
        }
    }

    private fun setupEventCollection() {
        val flow = viewModel.uiStateFlow
        // Collection only runs while the activity is at least STARTED, so fragment transactions
        // and popups in handleState are not attempted while the activity is stopped.
        flow.collectWithLifecycle(this, Lifecycle.State.STARTED) { handleState(it) }
    }

    /**
     * Not added to the back stack, so with the chooser showing, onBackPressed takes its
     * empty-stack branch.
     */
    private fun showChooserFragment() {
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, chooserFragment)
            .commit()
    }

    /**
     * Added to the back stack so Back from the email screen returns to the chooser.
     */
    private fun showEmailFragment() {
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, emailFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Pushed on top of the email screen, so the stack then holds two entries and Back returns to
     * email.
     */
    private fun showPasswordFragment() {
        supportFragmentManager.beginTransaction()
            .replace(binding.container.id, passwordFragment)
            .addToBackStack(null)
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The social sign-up calls receive this activity, and any result delivered here is handed
        // to the view model before the default handling.
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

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
            // The SignUpParameters constructor takes its values in a different order from start's
            // arguments: startEndMargin and registrationSilentMode come before relative.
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
            // isForward defaults to true and uses the "next" animations; false uses the "back"
            // pair so the transition looks like returning.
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
            launcher.launch(intent, options)
        }

        /**
         * Key shared by start, which writes the parameters, and the view model factory, which
         * reads them.
         */
        private const val PARAMETERS_EXTRA = "parameters"
    }
}
