/*
 * Turns a BabyNameEntity into the model for the detail screen. The gender becomes an icon and a
 * label, the comma-separated origin keys become localized text, and the meaning is chosen by the
 * device language. The raw gender, name and origin key are also kept in a nested filter object.
 */
package fr.quanevia.tools.ralrimex.presentation.detail.model

import android.content.Context

import genders.BabyNameGender

import crashreporting.CrashReporter

import app.extensions.getStringByName

import fr.quanevia.common.model.isFrench
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity

import resources.R

import java.util.Locale

fun BabyNameEntity.toDetailUIModel(context: Context): BabyNameDetailUIModel {
    // Each branch builds a pair: the first value is the drawable and the second is the label. BOTH
    // and OTHER share the unisex icon and text.
    val nameGenderIcon = when (gender) {
        BabyNameGender.GIRL -> {
            R.drawable.ic_gender_girl to context.getString(R.string.filter_girl)
        }
        BabyNameGender.BOY -> {
            R.drawable.ic_gender_boy to context.getString(R.string.filter_boy)
        }
        BabyNameGender.BOTH, BabyNameGender.OTHER -> {
            R.drawable.ic_gender_both to context.getString(R.string.filter_unisex)
        }
    }

    // distinct runs before trimming, so "a, b,a" keeps "a" and " b" but also keeps " a" apart from
    // "a". Each kept key is trimmed, looked up as a string resource by name, and the results are
    // joined with ", ".
    val origin = try {
        originKey
            .split(",")
            .distinct()
            .joinToString(", ") {
                context.resources.getStringByName(
                    context.packageName,
                    it.trim()
                )
            }
    } catch (exception: Exception) {
        // If any lookup throws, the raw key and the exception are reported, and the whole origin
        // becomes the unknown-origin text. The first letter is then capitalized in both cases.
        CrashReporter.debug("Origin key : $originKey")
        CrashReporter.recordException(exception)
        context.getString(R.string.baby_names_origin_unknown)
    }.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

    return BabyNameDetailUIModel(
        id = id,
        genderIconRes = nameGenderIcon.first,
        genderIconTintRes = if (originKey == "baby_names_added_by_me")
            R.color.added_by_me else null,
        genderName = nameGenderIcon.second,
        name = name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
        origin = origin,
        meaning = if (Locale.getDefault().isFrench)
            meaningFr?.replace("\\n", "<br/>") else meaningEn?.replace("\\n", "<br/>"),
        liked = liked == true,
        isCustom = isCustom,
        filters = BabyNameDetailUIModel.Filters(
            gender = gender,
            name = name,
            originKey = originKey,
            nameLength = name.length
        )
    )
}
