package app.auth2

import app.debug.RemoteConfigRepository
import app.session.UserSession
import com.google.gson.Gson
import declarations.DeclarationProvider
import fr.quanevia.common.domain.model.OnboardingConfiguration
import fr.quanevia.common.domain.model.OnboardingConfiguration.OnboardingConfigurationStep
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import paywall.PaywallSource

/**
 * The onboarding's own state: its steps (from the remote config), the answers saved between two
 * launches, and the program built from the answers at its end (written from the callers:
 * OnboardingViewModel2, OnboardingViewModel, AuthFlow and SplashViewModel).
 */
class OnboardingUseCase(
    private val userSession: UserSession,
    private val provider: DeclarationProvider,
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun getConfiguration(): OnboardingConfiguration = remoteConfigRepository.onboardingConfiguration

    /** The onboarding answers saved as JSON while the user goes through the steps; null when none. */
    fun loadSavedState(): String? = AppPreferences.onboardingState

    fun saveState(json: String?) {
        AppPreferences.saveOnboardingState(json)
    }

    /** The paywall shown during onboarding receives the answers given so far. */
    fun createPaywallSource(
        fears: List<OnboardingConfigurationStep.Fears.Fear>,
        goals: List<OnboardingConfigurationStep.Goals.Goal>,
        symptoms: List<OnboardingConfigurationStep.Symptoms.Symptom>,
        selectedOptions: HashMap<String, Any>,
    ): PaywallSource = PaywallSource.OnboardingPaywall(
        Gson().toJson(
            linkedMapOf(
                "fears" to fears.map { it.key },
                "goals" to goals.map { it.key },
                "symptoms" to symptoms.map { it.key },
                "answers" to selectedOptions,
            )
        )
    )

    /**
     * Ends the onboarding: its date is kept, then the answers are declared to the backend in the
     * background.
     */
    fun saveProgram(
        fears: List<OnboardingConfigurationStep.Fears.Fear>,
        goals: List<OnboardingConfigurationStep.Goals.Goal>,
        symptoms: List<OnboardingConfigurationStep.Symptoms.Symptom>,
        selectedOptions: HashMap<String, Any>,
    ) {
        AppPreferences.onboardingDate = System.currentTimeMillis()
        scope.launch {
            runCatching { provider.buildDeclarations(fears, goals, symptoms, selectedOptions) }
                .onFailure { it.printStackTrace() }
        }
    }

    /** When the onboarding was ended on this device, or null when it never was. */
    fun getOnboardingDate(): Long? = AppPreferences.onboardingDate

    fun isOnboardingCompleted(): Boolean = getOnboardingDate() != null

    /**
     * Topics are picked for the user at sign-up only when the onboarding has no topics step of
     * its own and the user follows none yet.
     */
    fun shouldSaveTopics(): Boolean =
        getConfiguration().steps.none { it is OnboardingConfigurationStep.Topics } &&
            userSession.user?.topics.isNullOrEmpty()
}
