package declarations

import fr.quanevia.common.domain.model.OnboardingConfiguration

/**
 * Sends what the user declared during onboarding (fears, goals, symptoms and the other answers);
 * implemented by app.auth.OnboardingDeclarationSubmitter.
 */
interface DeclarationProvider {
    suspend fun buildDeclarations(
        fears: List<OnboardingConfiguration.OnboardingConfigurationStep.Fears.Fear>,
        goals: List<OnboardingConfiguration.OnboardingConfigurationStep.Goals.Goal>,
        symptoms: List<OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.Symptom>,
        texteLibres: HashMap<String, Any>,
    )
}
