/*
 * Turns a domain BabyNameEntity into a BabyNameUIModel, using the Context for strings. Gender
 * picks an icon and a localized label. The comma-separated origin keys resolve to localized text,
 * and a failed lookup is reported and replaced with a not-found string. Two or more origins
 * collapse into a count string. The meaning is picked by the default locale, and the raw gender,
 * name and origin key are copied into Filters.
 */
package fr.quanevia.tools.ralrimex.presentation.model


import android.content.Context
import genders.BabyNameGender
import crashreporting.CrashReporter
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.extensions.getStringByName
import fr.quanevia.common.model.isFrench
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import java.util.Locale

fun BabyNameEntity.toBabyNameUIModel(context: Context): BabyNameUIModel {
    val iconRes: Int
    val genderName: String

    // This when covers all four constants, so both vals are always assigned. BOTH and OTHER share
    // one icon and label.
    when (gender) {
        BabyNameGender.GIRL -> {
            iconRes = DrawableIds.genderGirl
            genderName = context.getString(ResourceIds.genderGirl)
        }
        BabyNameGender.BOY -> {
            iconRes = DrawableIds.genderBoy
            genderName = context.getString(ResourceIds.genderBoy)
        }
        BabyNameGender.BOTH, BabyNameGender.OTHER -> {
            iconRes = DrawableIds.genderBoth
            genderName = context.getString(ResourceIds.genderBoth)
        }
    }

    // Each comma-separated origin key is resolved to its localized string resource
    val originResult = try {
        // For example, "a, b" splits into "a" and " b", each is trimmed and resolved, and the
        // results are joined with ", ". One failed lookup replaces the whole result with the
        // fallback.
        originKey.split(",").toList()
            .joinToString(", ") {
                context.resources.getStringByName(context.packageName, it.trim())
            }
    } catch (e: Exception) {
        CrashReporter.debug("Origin key : $originKey")
        CrashReporter.recordException(e)
        context.getString(ResourceIds.originNotFound)
    }.let {
        // Whichever branch produced it, the first letter is upper-cased.
        it.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        }
    }

    // This counts commas in the resolved text. For example, "French, Latin" gives 2, and the count
    // string is shown instead.
    val originSize = originResult.split(",").size
    val origin = if (originSize > 1) {
        context.getString(ResourceIds.multipleOrigins, originSize)
    } else {
        originResult
    }

    return BabyNameUIModel(
        id = id,
        genderIconRes = iconRes,
        // Names added by the user get a tinted gender icon
        genderIconTintRes = if (originKey == "baby_names_added_by_me") {
            ColorResources.customNameTint
        } else {
            null
        },
        genderName = genderName,
        name = name.replaceFirstChar { char ->
            if (char.isLowerCase()) char.titlecase(Locale.getDefault()) else char.toString()
        },
        origin = origin,
        meaning = if (Locale.getDefault().isFrench) meaningFr else meaningEn,
        liked = liked == true,
        isCustom = isCustom,
        filters = BabyNameUIModel.Filters(
            gender = gender,
            name = name,
            nameLength = name.length,
            originKey = originKey
        )
    )
}
