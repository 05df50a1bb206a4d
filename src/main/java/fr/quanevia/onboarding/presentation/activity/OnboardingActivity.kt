/*
 * Runs a multi-step onboarding flow inside one activity. An OnboardingViewModel2 decides which
 * configured step comes next, and this activity turns each step into a fragment, a permission
 * prompt, another activity, or an immediate skip, then restyles the shared header for it.
 * Fragments report answers and "continue" taps through the listener interfaces the class
 * implements, and each handler forwards to the view model, often after logging an
 * OnboardingFinishStepTracker. The view model then emits the next state. The state collector, the
 * fragment back stack, the progress bar and the back handler move together: each fragment placed
 * through replaceFragment adds one back stack entry and, while the bar is visible, one progress
 * tick, and a back press normally undoes one of each. Results from the sign-up, permission and
 * paywall screens come back through launchers registered when the activity is constructed.
 */
package fr.quanevia.onboarding.presentation.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.binding2.CoordinatorFragmentProgressBinding
import app.consent.InterstitialAdManager
import app.onboarding2.OnboardingViewModel2
import app.onboarding2.OnboardingViewModel2.OnboardingState
import fr.quanevia.profile.presentation.relative.model.RelativeType
import app.resources.AnimationIds
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.ViewIds
import app.view.applySystemBarColor
import app.view.isDarkTheme
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.trackers.CreateAccountEndTracker
import fr.quanevia.analytics.trackers.CreateAccountStart
import fr.quanevia.analytics.trackers.LogInStartTracker
import fr.quanevia.analytics.trackers.OnboardingFinishStepTracker
import fr.quanevia.analytics.trackers.PushAcceptanceCloseSystemModalTracker
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep.*
import fr.quanevia.common.domain.model.toSurveyMultipleSelectionModel
import fr.quanevia.common.presentation.ConfirmBottomDialog
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.models.Relative
import fr.quanevia.onboarding.presentation.dialog.OnboardingSymptomsPreviousPregnancyDialog
import fr.quanevia.onboarding.presentation.fragment.OnboardingBabyGenderFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingBabyMilestoneResultFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingBabyNameFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingBabyPretermFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingBabySizeFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingCongratsFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingCreatePlanInformationFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingExpertAllQuestionsAnsweredFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingExpertFullScreenVideoFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingExpertInformationFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingExpertSymptomsInformationFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingFearsPercentageFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingFirstNameFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingGoalsInformationFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingGoalsLoaderFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingLoadingFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingMenstruationCycleDurationFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingMenstruationCyclePredictionFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingMenstruationLastPeriodStartFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingPauseFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingPercentFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingPersonalizedProgramStartFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingPregnancyBabyNameFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingPreloadFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSurveyMultipleSelectionFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSurveySingleSelectionFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingSymptomsInformationFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingTTCReassuranceRatingFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingTTCReassuranceRightPlaceFragment
import fr.quanevia.onboarding.presentation.fragment.OnboardingUserYearBirthFragment
import fr.quanevia.profile.presentation.relative.fragment.CreateOrUpdateRelativeFragment
import fr.quanevia.purchase.presentation.PaywallActivity
import fr.quanevia.topic.presentation.fragment.RecommendationTopicsFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implementing all these listener interfaces lets each hosted onboarding fragment, and the
 * previous-pregnancy symptoms dialog, report back to this one activity. Most handlers below are
 * thin forwards to the view model. Handlers that end a step either call advanceStep themselves or
 * leave the step change to the view model method they call.
 */
class OnboardingActivity :
    AppCompatActivity(),
    OnboardingFirstNameFragment.FirstnameListener,
    CreateOrUpdateRelativeFragment.Listener,
    OnboardingUserYearBirthFragment.Listener,
    OnboardingSurveySingleSelectionFragment.Listener,
    OnboardingCongratsFragment.Listener,
    RecommendationTopicsFragment.Callbacks,
    OnboardingGoalsInformationFragment.GoalsInformationListener,
    OnboardingSurveyMultipleSelectionFragment.Listener,
    OnboardingPersonalizedProgramStartFragment.Listener,
    OnboardingPreloadFragment.Listener,
    OnboardingLoadingFragment.Listener,
    OnboardingSymptomsInformationFragment.Listener,
    OnboardingExpertInformationFragment.Listener,
    OnboardingFearsPercentageFragment.Listener,
    OnboardingPregnancyBabyNameFragment.Listener,
    OnboardingBabySizeFragment.Listener,
    OnboardingCreatePlanInformationFragment.Listener,
    OnboardingSymptomsPreviousPregnancyDialog.Listener,
    OnboardingExpertAllQuestionsAnsweredFragment.Listener,
    OnboardingGoalsLoaderFragment.GoalsLoaderListener,
    OnboardingExpertFullScreenVideoFragment.Listener,
    OnboardingExpertSymptomsInformationFragment.Listener,
    OnboardingBabyNameFragment.Listener,
    OnboardingBabyGenderFragment.Listener,
    OnboardingBabyPretermFragment.Listener,
    OnboardingBabyMilestoneResultFragment.Listener,
    OnboardingPercentFragment.Listener,
    OnboardingPauseFragment.Listener,
    OnboardingTTCReassuranceRatingFragment.Listener,
    OnboardingTTCReassuranceRightPlaceFragment.Listener,
    OnboardingMenstruationCycleDurationFragment.Listener,
    OnboardingMenstruationLastPeriodStartFragment.Listener,
    OnboardingMenstruationCyclePredictionFragment.Listener
{
    // Assigned in onCreate before observeState and initViews run. replaceFragment, updateHeader
    // and the back callback all read it, so none of them may run before the layout is inflated.
    private lateinit var binding: CoordinatorFragmentProgressBinding
    // Resolved through Koin as an AndroidX view model, so it survives configuration changes
    // together with its current step and the answers gathered so far. Every step decision in this
    // class is read from it.
    private val viewModel: OnboardingViewModel2 by viewModel()
    // Receives the result of the sign-up activity opened for the CreateAccount step. Activity
    // result launchers must be registered before the activity reaches STARTED, which is why all
    // three launchers are created as property initializers rather than when they are needed.
    private var resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSignInResult(result)
        }
    // Launched only by askPostNotificationPermission on API 33 and above. The boolean answer is
    // handed to onPushPermissionResult.
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPushPermissionResult(isGranted)
        }
    // Receives whatever the paywall activity returns for the Paywall step. onPaywallResult does
    // not inspect the result code or data.
    private val paywallLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPaywallResult(result)
        }
    // Created with this activity and false. In this class it is used in exactly two places:
    // loadMessage in onCreate and dispose in onDestroy.
    private val analyticsSession = InterstitialAdManager(this, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The system bar colour is applied before the layout is set. The second argument is true
        // whenever the current theme is not dark.
        window?.applySystemBarColor(
            ColorResources.onboarding_status_bar,
            !isDarkTheme()
        )
        binding = CoordinatorFragmentProgressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The collector inside waits until the lifecycle reaches STARTED, which happens after
        // onCreate returns. initViews has therefore already configured the header by the time the
        // first state is handled.
        observeState()
        initViews()
        analyticsSession.loadMessage()
        // This single, always-enabled callback serves both the system back gesture and the header
        // back icon, because onBackClicked routes through the dispatcher. It steps the view model
        // back, adjusts the progress bar and pops the fragment back stack, in that order.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Shows a ConfirmBottomDialog built from the onboarding_back_quit and cancel
                    // resource ids, with a ConfirmDialogFinisher for this activity. It is shown at
                    // each of the three points below where stepping back is refused.
                    fun showConfirmDialog() {
                        ConfirmBottomDialog.newInstance(
                            supportFragmentManager,
                            ResourceIds.onboarding_back_quit,
                            null,
                            ResourceIds.cancel,
                            true,
                            ConfirmDialogFinisher(this@OnboardingActivity)
                        )
                    }

                    // If the view model reports no earlier step once optional steps are skipped,
                    // nothing is stepped back or popped and the dialog appears. updateHeader hides
                    // the back icon on single-selection surveys in exactly this case.
                    if (!viewModel.canGoBackSkippingOptional()) {
                        showConfirmDialog()
                        return
                    }

                    // If relative createOrUpdate fragment is in back process, let it handle back
                    val fragmentManager = supportFragmentManager
                    // The last entry of the fragment manager's list is taken as the fragment on
                    // top. If that is the relative form and it reports isNotRoot, the handler
                    // returns before goBack. The onboarding step, progress bar and back stack then
                    // stay as they are.
                    val lastFragment = fragmentManager.fragments.lastOrNull()
                    if (lastFragment is CreateOrUpdateRelativeFragment &&
                        lastFragment.isNotRoot()
                    ) {
                        return
                    }

                    // Go back on progress
                    viewModel.goBack()
                    // The bar counts only while it is visible. With progress 3, a back press sets
                    // it to 2. With progress 1 the result is 0, and the bar is hidden instead,
                    // keeping its old value of 1. A bar that is already hidden is left alone here
                    // and may be shown again further down.
                    if (binding.progressBar.isVisible) {
                        val progress = binding.progressBar.progress - 1
                        if (progress <= 0) {
                            binding.progressBar.isVisible = false
                        } else {
                            binding.progressBar.progress = progress
                        }
                    }
                    // StartProgress and UpdateDesign never get a fragment, because observeState
                    // advances straight past them. Landing on one would leave the view model on a
                    // step that the fragment revealed by popBackStack does not show. One more
                    // goBack moves the view model to that fragment's step.
                    val state = viewModel.currentStep
                    if (state is StartProgress || state is UpdateDesign) {
                        viewModel.goBack()
                    }

                    // Checked after the view model has already moved back. If it reports no
                    // earlier step, the dialog is shown and the back stack is not popped.
                    if (!viewModel.canGoBack()) {
                        showConfirmDialog()
                        return
                    }

                    // Restore progress bar
                    if (!binding.progressBar.isVisible && viewModel.isInStartProgressRange()) {
                        // A bar hidden by an earlier overflow, by a back press to zero, or by a
                        // step's header is shown again when the view model says the current step
                        // lies in the progress range. Its progress value is not recomputed: it
                        // keeps whatever it held when it was hidden.
                        binding.progressBar.isVisible = true
                    }
                    // The first onboarding fragment is the only back stack entry, and popping it
                    // would empty the container. With one entry or fewer the dialog is shown
                    // instead, so the first fragment stays on screen.
                    if (supportFragmentManager.backStackEntryCount <= 1) {
                        showConfirmDialog()
                    } else {
                        supportFragmentManager.popBackStack()
                    }
                    // Reads currentStep after every goBack above, so the header matches the step
                    // whose fragment sits on top once the asynchronous pop completes.
                    updateHeader(viewModel.currentStep)
                }
            }
        )
        // Invoked only on a fresh start. When the activity is recreated with saved state, for
        // example after rotation, the start of account creation is not counted again.
        if (savedInstanceState == null) {
            CreateAccountStart()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        analyticsSession.dispose()
    }

    // Data handlers such as this one log no tracker and do not call advanceStep. Any change of
    // step comes from the state the view model emits in response.
    override fun onFirstnameEntered(firstname: String) {
        viewModel.onFirstnameEntered(firstname)
    }

    // Advances with no finish-step tracker, unlike most of the continue handlers below.
    override fun onContinue() {
        viewModel.advanceStep()
    }

    override fun onRelativeSaved(
        relative: Relative,
        pregnancyWeek: Int?,
        pregnancyDays: Int?
    ) {
        // Both pregnancy values are nullable and are passed on unchanged alongside the saved
        // relative.
        viewModel.onRelativeSelected(relative, pregnancyWeek, pregnancyDays)
    }

    override fun onTryingDateSaved(tryingDate: Long) {
        viewModel.setTryingDate(tryingDate)
    }

    override fun onYearSelected(birthYear: Int) {
        viewModel.onBirthYearSelected(birthYear)
    }

    override fun onOptionSelected(
        survey: OnboardingConfigurationStep.SurveySingleSelection,
        option: OnboardingConfigurationStep.SurveySingleSelection.SurveySingleSelectionOption
    ) {
        // The survey step travels with the chosen option, so the view model receives the option
        // together with the survey it belongs to.
        viewModel.onSingleSurveyAnswered(survey, option)
    }

    override fun onFirstPregnancyNo() {
        viewModel.onFirstPregnancyNo()
    }

    override fun onFirstPregnancyYes() {
        viewModel.onFirstPregnancyYes()
    }

    override fun onContinueClicked() {
        // This is the common tracker pattern for pause-style screens: type "pause", no answers,
        // action "continue", plus a key and title. The tracker is created before advanceStep, so
        // the event is logged before the next state is emitted.
        OnboardingFinishStepTracker(
            key = "congrats",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "congratulations"
        )
        viewModel.advanceStep()
    }

    override fun onGoalsContinued() {
        // Key and title are fixed strings here, not read from the step configuration the way
        // onPauseContinue reads them.
        OnboardingFinishStepTracker(
            key = "goals",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "youre 3x more likely to achieve your pregnancy goals with ParentPal"
        )
        viewModel.advanceStep()
    }

    // The topics step (RecommendationTopicsFragment) saved the picked topics: on to the next step.
    override fun onFinished() {
        viewModel.advanceStep()
    }

    override fun onSurveyConfirmed(
        survey: OnboardingConfigurationStep.SurveyMultipleSelection,
        results: List<OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption>
    ) {
        viewModel.onMultipleSurveyAnswered(survey, results)
    }

    override fun onPauseContinue(pause: OnboardingConfigurationStep.Pause) {
        // The key comes from the step's keyScreen, and a null keyScreen is logged as an empty key.
        // The title is the configured one.
        OnboardingFinishStepTracker(
            key = pause.keyScreen.orEmpty(),
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = pause.title
        )
        viewModel.advanceStep()
    }

    override fun onPersonalizedProgramReady() {
        // Fixed key and title, then the flow advances.
        OnboardingFinishStepTracker(
            key = "personalized program ready",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "ready to discover your personalized program"
        )
        viewModel.advanceStep()
    }

    override fun onProgramStartContinue() {
        // Same fixed-string tracker pattern as onPersonalizedProgramReady, with its own key and
        // title.
        OnboardingFinishStepTracker(
            key = "personalized program start",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "lets create your personalized program"
        )
        viewModel.advanceStep()
    }

    override fun onLoaderStarted() {
        // Loader start and completion are both reported to the view model. Neither handler
        // advances the step itself.
        viewModel.onLoaderStarted()
    }

    override fun onLoaderCompleted() {
        viewModel.onLoaderCompleted()
    }

    override fun onResultContinued() {
        // Fixed key and title for the milestone result screen, then the flow advances.
        OnboardingFinishStepTracker(
            key = "baby_milestones_result",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "During the 1st year, your baby will achieve, at his own pace, new skills in 4 main areas"
        )
        viewModel.advanceStep()
    }

    /**
     * Receives an empty baby name when the baby name step is skipped.
     */
    override fun onBabyNameSelected(babyName: String?) {
        // A null name also reaches the view model as an empty string, so onBabyNameChosen is never
        // called with null from here. The header Skip link calls this method with an empty string.
        viewModel.onBabyNameChosen(babyName.orEmpty())
    }

    override fun onGenderSelected(gender: String) {
        viewModel.onGenderSelected(gender)
    }

    override fun onWeekSelected(label: String, adjustedBirthdate: Long?) {
        // The label and the nullable adjusted birthdate are forwarded together as the preterm
        // answer.
        viewModel.onPretermAnswered(label, adjustedBirthdate)
    }

    override fun onInformationContinue(
        information: OnboardingConfigurationStep.PregnancyExpertInformation?
    ) {
        // The step may be null, in which case the key is logged as an empty string. The title is
        // fixed whichever step is passed.
        OnboardingFinishStepTracker(
            key = information?.keyScreen ?: "",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "our programs created by pregnancy experts are here to help you"
        )
        viewModel.advanceStep()
    }

    override fun onSizeAnimationEnd() {
        // Fixed key and title, then the flow advances.
        OnboardingFinishStepTracker(
            key = "baby size",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "Your baby is the size of"
        )
        viewModel.advanceStep()
    }

    override fun onNextStep() {
        // Logged as the "onboarding recap" screen before advancing.
        OnboardingFinishStepTracker(
            key = "onboarding recap",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "100% answered"
        )
        viewModel.advanceStep()
    }

    override fun onNextClicked() {
        // Logged as the "create plan" screen before advancing.
        OnboardingFinishStepTracker(
            key = "create plan",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "Create your Plan"
        )
        viewModel.advanceStep()
    }

    override fun onAnswered(isSamePregnancies: Boolean) {
        // The answer only changes the logged answers list to "yes" or "no". The flow advances
        // either way, and the answer is not passed to the view model.
        OnboardingFinishStepTracker(
            key = "symptoms previous pregnancies",
            type = "single choice",
            answers = listOf(if (isSamePregnancies) "yes" else "no"),
            action = "continue",
            title = "Was it the same during your previous pregnancies?"
        )
        viewModel.advanceStep()
    }

    override fun onContinueClicked(data: OnboardingConfigurationStep.ExpertFullScreenVideo) {
        // Reached both from the video fragment and from the header Skip link through
        // onExpertVideoClicked, so a skip is logged exactly like a continue. Key and title come
        // from the step, with a null keyScreen logged as empty.
        OnboardingFinishStepTracker(
            key = data.keyScreen.orEmpty(),
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = data.title
        )
        viewModel.advanceStep()
    }

    override fun onLastPeriodStartSelected(
        lastPeriodDate: Long?,
        step: OnboardingConfigurationStep.MenstruationLastPeriodStart
    ) {
        // The date is nullable and is forwarded with the step it answers.
        viewModel.onLastPeriodSelected(lastPeriodDate, step)
    }

    override fun onPercentContinue(step: OnboardingConfigurationStep.Percent) {
        // Key and title are read from the Percent step, with a null keyScreen logged as an empty
        // key.
        OnboardingFinishStepTracker(
            key = step.keyScreen.orEmpty(),
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = step.title
        )
        viewModel.advanceStep()
    }

    override fun onNameSubmitted(babyName: String) {
        // Goes to onBabyNameEntered, which is a different view model entry point from the
        // onBabyNameChosen used by onBabyNameSelected.
        viewModel.onBabyNameEntered(babyName)
    }

    override fun onDurationSelected(
        cycleLength: Int,
        step: OnboardingConfigurationStep.MenstruationCycleDuration
    ) {
        // The chosen length is forwarded together with the step it answers.
        viewModel.onCycleLengthSelected(cycleLength, step)
    }

    override fun onCyclePredictionConfirmed(event: OnboardingConfigurationStep.MenstruationCyclePrediction) {
        // Key from the step's keyScreen (empty if null), with a fixed title.
        OnboardingFinishStepTracker(
            key = event.keyScreen.orEmpty(),
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "Your cycle prediction"
        )
        viewModel.advanceStep()
    }

    override fun onRightPlaceSelected(place: OnboardingConfigurationStep.TTCReassuranceRightPlace) {
        // Key from the step's keyScreen (empty if null), with a fixed title, then the flow
        // advances.
        OnboardingFinishStepTracker(
            key = place.keyScreen.orEmpty(),
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "You’re in the right place"
        )
        viewModel.advanceStep()
    }

    override fun onRatingSelected(rating: OnboardingConfigurationStep.TTCReassuranceRating) {
        // Same pattern as onRightPlaceSelected, with its own fixed title.
        OnboardingFinishStepTracker(
            key = rating.keyScreen.orEmpty(),
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "Five star ratings"
        )
        viewModel.advanceStep()
    }

    override fun onMoodPauseContinued() {
        // Forwarded to the view model with no tracker and no direct advance.
        viewModel.onMoodPauseContinued()
    }

    // Wired to the header title on the FirstnameWithLogin step; the view argument is unused. The
    // sign-in activity is started with this activity's intent and not through a result launcher,
    // so its result never reaches onSignInResult.
    private fun onSignInClicked(view: View) {
        LogInStartTracker()
        OnboardingSignInActivity.start(this, intent)
    }

    private fun askPostNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). Below that, and
        // whenever the permission is already granted, the flow advances at once with no prompt and
        // no push tracker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED -> {
                    viewModel.advanceStep()
                }

                else -> {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            viewModel.advanceStep()
        }
    }

    private fun onPushPermissionResult(hasPermissionGranted: Boolean) {
        // Whatever the user answers, the flow advances afterwards; only the tracking differs.
        // initUserProperties is called only when the permission was granted.
        if (hasPermissionGranted) {
            Analytics.instance().initUserProperties()
            PushAcceptanceCloseSystemModalTracker(
                reason = "splash",
                status = "authorized"
            )
        } else {
            PushAcceptanceCloseSystemModalTracker(
                reason = "splash",
                status = "denied"
            )
        }
        viewModel.advanceStep()
    }

    private fun onSkipClicked(view: View) {
        // The header Skip link on PregnancyBabyName reuses the baby-name listener with an empty
        // name, so skipping and answering take the same path into the view model.
        onBabyNameSelected("")
    }

    private fun initViews() {
        // The back icon's click and tint and the progress bar's drawable are set once here.
        // Visibility of these views is changed per step by updateHeader.
        binding.icon.setOnClickListener { onBackClicked(it) }
        binding.icon.imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(binding.root.context, ColorResources.back_icon_tint)
        )
        binding.progressBar.progressDrawable = AppCompatResources.getDrawable(
            binding.root.context,
            DrawableIds.onboarding_progress
        )
    }

    private fun onExpertVideoClicked(step: OnboardingConfigurationStep, view: View) {
        // The cast holds because this method is called only from the ExpertFullScreenVideo branch
        // of updateHeader, which passes its own smart-cast step. The view argument is unused.
        onContinueClicked(step as OnboardingConfigurationStep.ExpertFullScreenVideo)
    }

    private fun onItsNormalClicked(view: View) {
        // Lets the header Skip link on ExpertSymptomsInformationVideo run the same
        // tracker-and-advance path as the fragment's own callback.
        onItsNormal()
    }

    override fun onItsNormal() {
        // Fixed key and title, then the flow advances.
        OnboardingFinishStepTracker(
            key = "its normal",
            type = "pause",
            answers = listOf(),
            action = "continue",
            title = "its normal"
        )
        viewModel.advanceStep()
    }

    private fun onBackClicked(view: View) {
        // Sends the header icon tap through the dispatcher, so it runs the same registered back
        // callback as the system back gesture.
        onBackPressedDispatcher.onBackPressed()
    }

    // region Sign-in result

    private fun onSignInResult(result: ActivityResult) {
        // OK marks a pending sync in the view model. Any other code, including a cancel, moves the
        // view model back one step. No fragment is popped, because the CreateAccount step never
        // added one.
        if (result.resultCode == RESULT_OK) {
            viewModel.markPendingSync()
        } else {
            viewModel.goBack()
        }
    }

    // endregion

    private fun onPaywallResult(result: ActivityResult) {
        // The result code and data are ignored: any return from the paywall clears the no-premium
        // filter. No step advance is triggered from here.
        viewModel.clearNoPremiumFilter()
    }

    // region State observation & Navigation

    private fun observeState() {
        val activity = this
        val stateFlow = viewModel.uiState
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED and is cancelled when it
            // stops. Fragment transactions are therefore not attempted in the background, and
            // collection restarts on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                stateFlow.collect { state ->
                    if (state is OnboardingState.Idle) return@collect
                    // Resetting to Idle marks the state as consumed. Idle is skipped just above,
                    // so if the flow hands back its current value, for instance when collection
                    // restarts, the same step is not shown twice. The reset happens before any
                    // branch runs, so a state raised by a branch through advanceStep comes after
                    // it.
                    viewModel.resetToIdle()

                    if (state is OnboardingState.OnboardingEnd) {
                        // At the end, account creation is tracked as finished and the program is
                        // persisted through the view model. MainActivity is then opened with the
                        // intent this activity was started with.
                        CreateAccountEndTracker()
                        viewModel.persistProgram()
                        MainActivity.start(this@OnboardingActivity, intent)
                    }

                    if (state is OnboardingState.NextStep) {
                        val step = state.step
                        // Steps fall into three kinds. Fragment steps go through replaceFragment.
                        // Permission, sign-up and paywall steps open another screen. UpdateDesign
                        // and StartProgress advance at once. Steps not listed fall to the empty
                        // else and show nothing. For every step, updateHeader runs afterwards.
                        when (step) {
                            is AskPostNotificationPermissionStep -> {
                                askPostNotificationPermission()
                            }
                            is UpdateDesign -> {
                                // Adds no fragment, so it creates neither a back stack entry nor a
                                // progress tick. The back handler steps over it for this reason.
                                viewModel.advanceStep()
                            }
                            is FirstnameWithLogin -> {
                                replaceFragment(OnboardingFirstNameFragment.newInstance())
                            }
                            is TryingDate -> {
                                // The three date steps reuse the relative form in onboarding mode
                                // with integrateCreation false. They differ only in the
                                // RelativeType passed.
                                replaceFragment(
                                    CreateOrUpdateRelativeFragment.newInstance(
                                        RelativeType.TRYING,
                                        integrateCreation = false,
                                        isOnboarding = true
                                    )
                                )
                            }
                            is ChildBirthDate -> {
                                replaceFragment(
                                    CreateOrUpdateRelativeFragment.newInstance(
                                        RelativeType.CHILD,
                                        integrateCreation = false,
                                        isOnboarding = true
                                    )
                                )
                            }
                            is ConceptionDate -> {
                                replaceFragment(
                                    CreateOrUpdateRelativeFragment.newInstance(
                                        RelativeType.PREGNANT,
                                        integrateCreation = false,
                                        isOnboarding = true
                                    )
                                )
                            }
                            is UserYearBirth -> {
                                // The year-of-birth screen is given the view model's
                                // firstnameTitle.
                                replaceFragment(
                                    OnboardingUserYearBirthFragment.newInstance(
                                        viewModel.firstnameTitle
                                    )
                                )
                            }
                            is Congrats -> {
                                replaceFragment(OnboardingCongratsFragment.newInstance())
                            }
                            is CreateAccount -> {
                                // Takes a snapshot of the view model's gathered answers when the
                                // step is handled; a null first name is sent as an empty string.
                                // The sign-up result comes back through resultLauncher to
                                // onSignInResult.
                                val flow = viewModel.readOnlyState.value
                                OnboardingSignUpActivity.start(
                                    this@OnboardingActivity,
                                    resultLauncher,
                                    flow.firstname ?: "",
                                    flow.relative,
                                    flow.pregnancyWeek,
                                    flow.pregnancyDays,
                                    flow.tryingDate,
                                    flow.isTrying,
                                    flow.maternityStatus,
                                    false,
                                    viewModel.canProceed()
                                )
                            }
                            is SurveySingleSelection -> {
                                replaceFragment(
                                    OnboardingSurveySingleSelectionFragment.newInstance(step)
                                )
                            }
                            is Topics -> {
                                replaceFragment(RecommendationTopicsFragment.newInstance())
                            }
                            is GoalsInformation -> {
                                replaceFragment(
                                    OnboardingGoalsInformationFragment.newInstance(
                                        viewModel.maternityStatus
                                    )
                                )
                            }
                            is SurveyMultipleSelection -> {
                                // A configured multiple-selection survey starts with an empty
                                // second argument, whereas the Symptoms, Goals and Fears branches
                                // below pass keys kept by the view model. All four use the same
                                // fragment, so their answers come back through onSurveyConfirmed.
                                replaceFragment(
                                    OnboardingSurveyMultipleSelectionFragment.newInstance(
                                        step,
                                        emptyList()
                                    )
                                )
                            }
                            is PersonalizedProgramStart -> {
                                replaceFragment(
                                    OnboardingPersonalizedProgramStartFragment.newInstance(
                                        viewModel.firstname
                                    )
                                )
                            }
                            is StartProgress -> {
                                // Advances at once, but the updateHeader call after this when
                                // still runs for StartProgress and resets the bar. The next state
                                // is handled only after this block returns, so the next fragment
                                // moves the bar from 0 to 1. For example, with nbStep 4 the next
                                // four fragments bring it to 4, and a fifth hides it.
                                viewModel.advanceStep()
                            }
                            is Preload -> {
                                replaceFragment(
                                    OnboardingPreloadFragment.newInstance(
                                        viewModel.firstname
                                    )
                                )
                            }
                            is Loader -> {
                                replaceFragment(OnboardingLoadingFragment.newInstance())
                            }
                            is Symptoms -> {
                                // Symptoms are converted with the view model's trimesterIndex into
                                // the model the shared multiple-selection fragment takes, and the
                                // stored symptomKeys are passed alongside.
                                val surveyMultipleSelectionModel =
                                    step.toSurveyMultipleSelectionModel(viewModel.trimesterIndex)
                                replaceFragment(
                                    OnboardingSurveyMultipleSelectionFragment.newInstance(
                                        surveyMultipleSelectionModel,
                                        viewModel.symptomKeys
                                    )
                                )
                            }
                            is SymptomsInformation -> {
                                replaceFragment(
                                    OnboardingSymptomsInformationFragment.newInstance(
                                        viewModel.symptoms
                                    )
                                )
                            }
                            is Goals -> {
                                // Goals use the same conversion with trimesterIndex, and the
                                // stored goalKeys are passed alongside.
                                replaceFragment(
                                    OnboardingSurveyMultipleSelectionFragment.newInstance(
                                        step.toSurveyMultipleSelectionModel(
                                            viewModel.trimesterIndex
                                        ),
                                        viewModel.goalKeys
                                    )
                                )
                            }
                            is Fears -> {
                                // The Fears conversion takes no trimester index, unlike Symptoms
                                // and Goals.
                                replaceFragment(
                                    OnboardingSurveyMultipleSelectionFragment.newInstance(
                                        step.toSurveyMultipleSelectionModel(),
                                        viewModel.fearKeys
                                    )
                                )
                            }
                            is PregnancyExpertInformation -> {
                                replaceFragment(
                                    OnboardingExpertInformationFragment.newInstance(step)
                                )
                            }
                            is FearsPercentage -> {
                                // The percentage screen takes the step's title and subtitle plus
                                // the fears held by the view model.
                                replaceFragment(
                                    OnboardingFearsPercentageFragment.newInstance(
                                        step.title,
                                        step.subtitle,
                                        viewModel.fears
                                    )
                                )
                            }
                            is Paywall -> {
                                // Opens the paywall as another activity, and its result goes to
                                // onPaywallResult. No fragment is added, so the back stack and
                                // progress bar are unchanged.
                                PaywallActivity.launch(
                                    this@OnboardingActivity,
                                    paywallLauncher,
                                    from = "onboarding",
                                    paywallContext = "onboarding",
                                    fromTap = null,
                                    params = viewModel.paywallSource,
                                    showError = false
                                )
                            }
                            is PregnancyBabyName -> {
                                replaceFragment(OnboardingPregnancyBabyNameFragment.newInstance())
                            }
                            is ExpertAllQuestionAnswered -> {
                                replaceFragment(
                                    OnboardingExpertAllQuestionsAnsweredFragment.newInstance(
                                        viewModel.allQuestionsParams
                                    )
                                )
                            }
                            is ExpertFullScreenVideo -> {
                                replaceFragment(
                                    OnboardingExpertFullScreenVideoFragment.newInstance(step)
                                )
                            }
                            is ExpertSymptomsInformationVideo -> {
                                replaceFragment(
                                    OnboardingExpertSymptomsInformationFragment.create(
                                        viewModel.symptoms
                                    )
                                )
                            }
                            is GoalsLoader -> {
                                replaceFragment(
                                    OnboardingGoalsLoaderFragment.newInstance(
                                        viewModel.firstname,
                                        viewModel.maternityStatus
                                    )
                                )
                            }
                            is BabyFirstname -> {
                                replaceFragment(OnboardingBabyNameFragment.newInstance())
                            }
                            is BabyGender -> {
                                replaceFragment(
                                    OnboardingBabyGenderFragment.newInstance(
                                        viewModel.babyName,
                                        viewModel.babyGender
                                    )
                                )
                            }
                            is BabyPreterm -> {
                                // A previous answer is looked up only when the step has a
                                // keyScreen; otherwise null is passed.
                                replaceFragment(
                                    OnboardingBabyPretermFragment.newInstance(
                                        viewModel.babyName,
                                        viewModel.birthdate,
                                        step.keyScreen?.let { viewModel.getAnswer(it) }
                                    )
                                )
                            }
                            is Percent -> {
                                replaceFragment(
                                    OnboardingPercentFragment.newInstance(step)
                                )
                            }
                            is BabyMilestones -> {
                                replaceFragment(OnboardingBabyMilestoneResultFragment.newInstance(step))
                            }
                            is Pause -> {
                                replaceFragment(OnboardingPauseFragment.newInstance(step))
                            }
                            is TTCReassuranceRating -> {
                                replaceFragment(OnboardingTTCReassuranceRatingFragment.newInstance(step))
                            }
                            is TTCReassuranceRightPlace -> {
                                replaceFragment(OnboardingTTCReassuranceRightPlaceFragment.newInstance(step))
                            }
                            is MenstruationCycleDuration -> {
                                replaceFragment(
                                    OnboardingMenstruationCycleDurationFragment.newInstance(
                                        step,
                                        viewModel.cycleDuration
                                    )
                                )
                            }
                            is MenstruationLastPeriodStart -> {
                                replaceFragment(
                                    OnboardingMenstruationLastPeriodStartFragment.newInstance(
                                        step,
                                        viewModel.cycleStartsAt
                                    )
                                )
                            }
                            is MenstruationCyclePrediction -> {
                                replaceFragment(OnboardingMenstruationCyclePredictionFragment.newInstance(step))
                            }
                            else -> {}
                        }
                        // Runs for every NextStep, including steps that opened another activity or
                        // were advanced past at once. updateHeader leaves the header unchanged for
                        // AskPostNotificationPermissionStep, UpdateDesign, CreateAccount and
                        // Paywall.
                        updateHeader(step)
                    }
                }
            }
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // Each fragment shown is one tick while the bar is visible. With max 5, progress 4 becomes
        // 5 with animation. The next call computes 6, which exceeds 5, so the bar is hidden with
        // its value left at 5. A hidden bar is not advanced.
        if (binding.progressBar.isVisible) {
            val progress = binding.progressBar.progress + 1
            if (progress > binding.progressBar.max) {
                binding.progressBar.isVisible = false
            } else {
                binding.progressBar.setProgress(progress, true)
            }
        }
        // Custom animations apply only to operations added after them, so they are set before
        // replace. When the view model says it can proceed, the "next" set is used; otherwise the
        // default set is used for both the forward and the pop direction.
        supportFragmentManager.beginTransaction().apply {
            if (viewModel.canProceed()) {
                setCustomAnimations(
                    AnimationIds.next_enter,
                    AnimationIds.next_exit,
                    AnimationIds.next_pop_enter,
                    AnimationIds.next_pop_exit
                )
            } else {
                setCustomAnimations(
                    AnimationIds.default_enter,
                    AnimationIds.default_exit,
                    AnimationIds.default_enter,
                    AnimationIds.default_exit
                )
            }

            replace(ViewIds.fragment_container, fragment)
            // The entry name is the class's toString, such as "class ...OnboardingPauseFragment",
            // so repeated steps of one type share a name. Each call adds exactly one entry, and
            // the back handler pops one per press. commit is asynchronous, so the swap happens on
            // a later main-thread pass.
            addToBackStack(fragment::class.java.toString())
            commit()
        }
    }

    private fun applyHeaderPadding(usePadding: Boolean) {
        // Posting delays the padding until after the pending layout pass. binding.content.height
        // then reflects the visibility changes made in the same updateHeader branch, whichever
        // order that branch sets them in.
        binding.fragmentContainer.post {
            applyHeaderPaddingNow(usePadding)
        }
    }

    private fun applyHeaderPaddingNow(usePadding: Boolean) {
        // With padding, the fragment starts below the header: a header 56 px tall gives 56 px of
        // top padding. Without it, the fragment takes the full height and the header draws over
        // it. A header set invisible still keeps its height, so the padding stays.
        val top = if (usePadding) binding.content.height else 0
        binding.fragmentContainer.setPadding(0, top, 0, 0)
    }

    private fun updateHeader(currentStep: OnboardingConfigurationStep) {
        // Each branch sets only the header views it names. Views it leaves alone keep their state
        // from the previous step: the progress bar is untouched on Congrats, Topics or Pause, for
        // example. A title hidden by a branch keeps its old click listener, but a view that is
        // gone receives no taps.
        when (currentStep) {
            is AskPostNotificationPermissionStep,
            is UpdateDesign -> {
                // Header is left unchanged for these steps
            }

            is FirstnameWithLogin -> {
                // The back icon is hidden and the title becomes a sign-in link in the action text
                // colour.
                binding.content.isVisible = true
                applyHeaderPadding(usePadding = true)
                binding.progressBar.isVisible = false
                binding.icon.isVisible = false
                binding.title.isVisible = true
                binding.title.setTextColor(
                    ContextCompat.getColor(binding.root.context, ColorResources.header_action_text)
                )
                binding.title.setText(ResourceIds.onboarding_sign_in)
                binding.title.setOnClickListener { onSignInClicked(it) }
            }

            is TryingDate -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is ChildBirthDate -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is ConceptionDate -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false

                binding.title.isVisible = false
            }

            is UserYearBirth -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false

                binding.title.isVisible = false
            }

            is Congrats -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is CreateAccount -> {
                // Opens another activity; header is left unchanged
            }

            is SurveySingleSelection -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                // The back icon appears only when the view model can go back past optional steps.
                // Otherwise the back handler would just show the confirm dialog.
                binding.icon.isVisible = viewModel.canGoBackSkippingOptional()
                binding.title.isVisible = false
            }

            is Topics -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is GoalsInformation -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is SurveyMultipleSelection -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is PersonalizedProgramStart -> {
                applyHeaderPadding(usePadding = true)
                // isInvisible hides the header but keeps its layout space, so the posted padding
                // still matches its height. The icon and progress bar are not touched here.
                binding.content.isInvisible = true
                binding.title.isVisible = false
            }

            is StartProgress -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.progressBar.isVisible = true
                // From here replaceFragment counts toward nbStep starting at 0. A back press
                // landing on this step is skipped by the back handler, so this reset happens only
                // when moving forward.
                binding.progressBar.max = currentStep.nbStep
                binding.progressBar.progress = 0
                binding.title.isVisible = false
            }

            is Preload -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is Loader -> {
                applyHeaderPadding(usePadding = true)
                // Same treatment as PersonalizedProgramStart: the header stays invisible but keeps
                // its space, and the icon and bar keep their previous state.
                binding.content.isInvisible = true
                binding.title.isVisible = false
            }

            is Symptoms -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is SymptomsInformation -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is Goals -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is Fears -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is PregnancyExpertInformation -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is FearsPercentage -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is Paywall -> {
                // Opens another activity; header is left unchanged
            }

            is PregnancyBabyName -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false
                binding.title.isVisible = true
                binding.title.setTextColor(
                    ContextCompat.getColor(binding.root.context, ColorResources.header_action_text)
                )
                // Sets up the Skip link, which sends an empty baby name through onSkipClicked.
                binding.title.setText(ResourceIds.skip)
                binding.title.setOnClickListener { onSkipClicked(it) }
            }

            is ExpertFullScreenVideo -> {
                // The fragment gets the full height under the header. The back icon follows the
                // step's showBackButton flag. The Skip link uses the video text colour and
                // continues through onExpertVideoClicked with this step.
                applyHeaderPadding(usePadding = false)
                binding.content.isVisible = true
                binding.icon.isVisible = currentStep.showBackButton
                binding.title.isVisible = true
                binding.title.setTextColor(
                    ContextCompat.getColor(binding.root.context, ColorResources.header_action_text_video)
                )
                binding.title.setText(ResourceIds.skip)
                binding.title.setOnClickListener { onExpertVideoClicked(currentStep, it) }
            }

            is ExpertSymptomsInformationVideo -> {
                // No padding here either; the Skip link uses the video colour and runs the
                // onItsNormal path.
                applyHeaderPadding(usePadding = false)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = true
                binding.title.setTextColor(
                    ContextCompat.getColor(binding.root.context, ColorResources.header_action_text_video)
                )
                binding.title.setText(ResourceIds.skip)
                binding.title.setOnClickListener { onItsNormalClicked(it) }
            }

            is ExpertAllQuestionAnswered -> {
                // No back icon is shown here, although the system back gesture still reaches the
                // registered callback.
                applyHeaderPadding(usePadding = false)
                binding.content.isVisible = true
                binding.icon.isVisible = false
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is GoalsLoader -> {
                // Laid out without padding and with both the icon and the progress bar hidden.
                applyHeaderPadding(usePadding = false)
                binding.content.isVisible = true
                binding.icon.isVisible = false
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is BabyFirstname -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is BabyGender -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is BabyPreterm -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.progressBar.isVisible = false
                binding.title.isVisible = false
            }

            is Percent -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is BabyMilestones -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is Pause -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is TTCReassuranceRating -> {
                // Unlike TTCReassuranceRightPlace, this screen is laid out without top padding.
                applyHeaderPadding(usePadding = false)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is TTCReassuranceRightPlace -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is MenstruationCycleDuration -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is MenstruationLastPeriodStart -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            is MenstruationCyclePrediction -> {
                applyHeaderPadding(usePadding = true)
                binding.content.isVisible = true
                binding.icon.isVisible = true
                binding.title.isVisible = false
            }

            else -> {}
        }
    }

    // endregion

    companion object {
        fun start(activity: Activity, intent: Intent?) {
            // Builds a fresh intent that carries over the caller's data, type, action and extras;
            // a null intent leaves data, type and action null and adds no extras. Only
            // FLAG_ACTIVITY_NEW_TASK is set, so the caller's own flags are not copied.
            val newIntent = Intent(activity, OnboardingActivity::class.java)
            newIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            newIntent.setDataAndType(intent?.data, intent?.type)
            newIntent.action = intent?.action
            intent?.extras?.let { newIntent.putExtras(it) }
            activity.startActivity(newIntent)
        }
    }
}
