/*
 * Converts the Symptoms, Goals and Fears onboarding steps into the generic SurveyMultipleSelection
 * step, so all three can be shown as one multiple-selection survey type. Each function copies
 * category, conditions, keyScreen and title from the source step. It turns the step's entries into
 * options whose third field is null, and passes the same fixed type string and the same trailing
 * values.
 */
package fr.quanevia.common.domain.model

/**
 * Trimester 2 or 3 picks that trimester's list. Any other value, such as 1, 0 or 4, falls back to
 * firstTrimester. Each option takes the entry's symptom text and key.
 */
fun OnboardingConfiguration.OnboardingConfigurationStep.Symptoms.toSurveyMultipleSelectionModel(trimester: Int): OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection {
	val symptoms = when (trimester) {
		2 -> this.secondTrimester
		3 -> this.thirdTrimester
		else -> this.firstTrimester
	}.map { OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption(it.symptom, it.key, null) }
	// The arguments are positional, so their order must match the SurveyMultipleSelection
	// constructor.
	return OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection(
		"survey_multiple_selection",
		category,
		conditions,
		keyScreen,
		title,
		null,
		null,
		symptoms,
		Int.MAX_VALUE,
		1,
	)
}

/**
 * Uses the same trimester fallback as Symptoms, but builds each option from the goal's text
 * instead of a symptom field.
 */
fun OnboardingConfiguration.OnboardingConfigurationStep.Goals.toSurveyMultipleSelectionModel(trimester: Int): OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection {
	val goals = when (trimester) {
		2 -> this.secondTrimester
		3 -> this.thirdTrimester
		else -> this.firstTrimester
	}.map { OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption(it.text, it.key, null) }
	
	return OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection(
		"survey_multiple_selection",
		category,
		conditions,
		keyScreen,
		title,
		null,
		null,
		goals,
		Int.MAX_VALUE,
		1,
	)
}

/**
 * Takes no trimester and maps the whole fears list.
 */
fun OnboardingConfiguration.OnboardingConfigurationStep.Fears.toSurveyMultipleSelectionModel(): OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection {
	val fears = this.fears.map { OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection.SurveyMultipleSelectionOption(it.text, it.key, null) }
	
	return OnboardingConfiguration.OnboardingConfigurationStep.SurveyMultipleSelection(
		"survey_multiple_selection",
		category,
		conditions,
		keyScreen,
		title,
		null,
		null,
		fears,
		Int.MAX_VALUE,
		1,
	)
}
