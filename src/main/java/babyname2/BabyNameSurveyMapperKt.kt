/*
 * Maps a stored baby name into the survey row model by picking a gender colour, adding a star
 * drawable for names the user added, capitalising the name and turning its origin keys into
 * localized text.
 */
package babyname2

import android.content.Context
import app.extensions.getStringByName
import app.resources.R
import genders.BabyNameGender
import crashreporting.CrashReporter
import fr.quanevia.tools.ralrimex.domain.model.BabyNameEntity
import fr.quanevia.tools.ralrimex.presentation.survey.model.BabyNameSurveyUIModel
import java.util.Locale

fun BabyNameEntity.toSurveyUIModel(context: Context, isSelected: Boolean) =
    BabyNameSurveyUIModel(
        id = id,
        genderIconRes = when (gender) {
            BabyNameGender.GIRL -> R.color.baby_name_girl
            BabyNameGender.BOY -> R.color.baby_name_boy
            BabyNameGender.BOTH, BabyNameGender.OTHER -> R.color.baby_name_unisex
        },
        genderIconTintRes = if (originKey == "baby_names_added_by_me") {
            R.drawable.lf_ic_personnalbox_star3
        } else null,
        name = name.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
        // The origin key is a comma-separated list of string resource names
        origin = (try {
            // Each key is looked up as a string resource in the app package, and repeated keys are
            // dropped, so "a,b,a" shows two origins joined by a comma.
            originKey.split(",")
                .distinct()
                .joinToString(", ") { context.resources.getStringByName(context.packageName, it.trim()) }
        } catch (e: Exception) {
            // If any lookup throws, the key is logged and reported, and one generic string
            // replaces the whole origin.
            CrashReporter.debug("Origin key : $originKey")
            CrashReporter.recordException(e)
            context.getString(R.string.registration_baby_firstname_type)
        }).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
        selected = isSelected
    )
