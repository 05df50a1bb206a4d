/*
 * Maps a baby-name domain entity to the baby-name card model, choosing the gender label, icon and
 * card background together from the gender. It also picks the meaning for the current locale and
 * capitalises the first name; the last name is passed through unchanged.
 */
package fr.quanevia.tools.ralrimex.presentation.random.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.quanevia.common.model.isFrench
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import genders.BabyNameGender
import resources.R
import java.util.Locale

fun BabyNameEntity.toRandomCard(
    lastname: String?,
): RandomCardUIModel.RandomBabyNameUIModel {
    // The three resources are declared without values, so the when below has to assign every one
    // of them on each branch or the compiler rejects it.
    @StringRes val genderRes: Int
    @DrawableRes val iconRes: Int
    @DrawableRes val backgroundRes: Int

    when (gender) {
        BabyNameGender.BOY -> {
            genderRes = R.string.ralrimex_onboarding_boys
            iconRes = R.drawable.ralrimex_infantile_baby_boy
            backgroundRes = R.drawable.random_babyname_card_blue
        }
        BabyNameGender.GIRL -> {
            genderRes = R.string.ralrimex_onboarding_girls
            iconRes = R.drawable.ralrimex_infantile_baby_girl
            backgroundRes = R.drawable.random_babyname_card_pink
        }
        BabyNameGender.BOTH, BabyNameGender.OTHER -> {
            genderRes = R.string.ralrimex_onboarding_both
            iconRes = R.drawable.ralrimex_infantile_baby_kids
            backgroundRes = R.drawable.random_babyname_card_purple
        }
        else -> {
            genderRes = -1
            iconRes = -1
            backgroundRes = -1
        }
    }

    val id = this.id
    // A French default locale reads meaningFr and every other locale reads meaningEn, decided once
    // at mapping time.
    val meaning = if (Locale.getDefault().isFrench) meaningFr else meaningEn
    // Only a lowercase first character is title-cased, so "emma" becomes "Emma" and "Lucas" stays
    // as it is; the rest of the string is left alone, so "jean-PAUL" becomes "Jean-PAUL".
    val firstname = name.replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
    }

    return RandomCardUIModel.RandomBabyNameUIModel(
        id = id,
        meaning = meaning,
        genderRes = genderRes,
        iconRes = iconRes,
        backgroundRes = backgroundRes,
        firstname = firstname,
        lastname = lastname,
    )
}
