/*
 * Holds the immutable row state for one baby-name survey option: gender icon, optional tint, name,
 * origin, and selected flag.
 */
package fr.quanevia.tools.ralrimex.presentation.survey.model

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class BabyNameSurveyUIModel(
    val id: String,
    @DrawableRes val genderIconRes: Int,
    @DrawableRes val genderIconTintRes: Int?,
    val name: String,
    val origin: String,
    val selected: Boolean
)
