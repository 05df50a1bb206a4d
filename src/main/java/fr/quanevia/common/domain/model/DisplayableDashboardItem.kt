package fr.quanevia.common.domain.model

import androidx.annotation.Keep

/**
 * An item of the onboarding survey's tracking content (`SurveyStep.SurveyStepContent.Tracking.items`).
 * The first commit names this type without declaring it, and nothing reads a member of it.
 */
@Keep
class DisplayableDashboardItem
