package fr.quanevia.common.domain.model

import androidx.annotation.Keep

/**
 * An item of the onboarding survey's tracking content (`SurveyStep.SurveyStepContent.Tracking.items`).
 * It has no members, as nothing reads any.
 */
@Keep
class DisplayableDashboardItem
