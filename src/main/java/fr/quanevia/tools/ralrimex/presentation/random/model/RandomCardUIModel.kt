/*
 * Sealed card model for the random-name screen, where each card is either a baby-name card or an
 * onboarding card, and both override the shared id.
 */
package fr.quanevia.tools.ralrimex.presentation.random.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes

@Keep
sealed class RandomCardUIModel(
    open val id: String,
) {
    /**
     * meaning and lastname may be null, and the mapper sets the resource ids to -1 for an
     * unmatched gender.
     */
    data class RandomBabyNameUIModel(
        override val id: String,
        val meaning: String?,
        @StringRes val genderRes: Int,
        @DrawableRes val iconRes: Int,
        @DrawableRes val backgroundRes: Int,
        val firstname: String,
        val lastname: String?,
    ) : RandomCardUIModel(id)

    /**
     * Holds only resource ids: an info text, swipe and action icons with their own tints, and a
     * background colour.
     */
    data class OnboardCard(
        override val id: String,
        @StringRes val infoTextRes: Int,
        @DrawableRes val swipeIconRes: Int,
        @ColorRes val swipeIconTint: Int,
        @DrawableRes val actionIconRes: Int,
        @ColorRes val actionIconTint: Int,
        @ColorRes val backgroundColorRes: Int,
    ) : RandomCardUIModel(id)
}
