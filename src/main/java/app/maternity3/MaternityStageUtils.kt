/*
 * Top-level helpers that build display text for maternity stages, relatives' ages and pregnancy
 * week titles from Android string and plural resources. formatElapsedTime breaks the gap between a
 * past timestamp and the current clock into years, months and days, then reports the largest
 * nonzero unit. describeStage tries three private describers in a fixed order and keeps the first
 * non-null result. describeRelative reuses formatElapsedTime for a birthdate, while
 * getPregnancyTitle and formatWeekNumber only choose a string resource id.
 */
package app.maternity3

import android.content.Context
import app.extensions.getPluralString
import app.filter.Period2

import app.resources.ResourceIds
import app.resources.SecondaryResourceIds
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Relative
import java.util.Calendar

/**
 * Takes timestamp in milliseconds and compares its calendar fields with the current time in the
 * default time zone; compact keeps only the leading unit, and zeroAsToday decides whether a
 * zero-day gap gets a fixed string instead of a zero plural.
 */
fun formatElapsedTime(timestamp: Long, context: Context, compact: Boolean, zeroAsToday: Boolean = true) : String {
    val dateFrom = Calendar.getInstance()
    dateFrom.setTimeInMillis(timestamp)

    val dateNow = Calendar.getInstance()
    dateNow.setTimeInMillis(System.currentTimeMillis())

    // Start from the raw field differences and correct them below by borrowing a year or a month
    // when the current month or day is earlier than the start's.
    var years = dateNow.get(Calendar.YEAR) - dateFrom.get(Calendar.YEAR)
    var months = dateNow.get(Calendar.MONTH) + 1 - (dateFrom.get(Calendar.MONTH) + 1)
    var days = 0

    if (months < 0) {
        years--
        months = 12 - (dateFrom.get(Calendar.MONTH) + 1) + (dateNow.get(Calendar.MONTH) + 1)
    } else if (months == 0) {
        if (dateNow.get(Calendar.DAY_OF_MONTH) < dateFrom.get(Calendar.DAY_OF_MONTH)) {
            years--
            months = 12
        }
    }

    // The current day has not reached the start day, so the last month is incomplete.
    if (dateNow.get(Calendar.DAY_OF_MONTH) < dateFrom.get(Calendar.DAY_OF_MONTH)) {
        months--
    }

    if (dateNow.get(Calendar.DAY_OF_MONTH) > dateFrom.get(Calendar.DAY_OF_MONTH)) {
        days = dateNow.get(Calendar.DAY_OF_MONTH) - dateFrom.get(Calendar.DAY_OF_MONTH)
    } else if (dateNow.get(Calendar.DAY_OF_MONTH) < dateFrom.get(Calendar.DAY_OF_MONTH)) {
        // Borrow the days of the previous month
        val dayFrom = dateNow.get(Calendar.DAY_OF_MONTH)
        // dayFrom is read before this step because moving back a month can clamp the day of month;
        // only the previous month's length is used afterwards.
        dateNow.add(Calendar.MONTH, -1)
        days = dateNow.getActualMaximum(Calendar.DAY_OF_MONTH) - dateFrom.get(Calendar.DAY_OF_MONTH) + dayFrom
    } else {
        if (months == 12) {
            years++
            months = 0
        }
    }

    if (years >= 1) {
        val yearsString = context.resources.getPluralString(SecondaryResourceIds.resSecondaryU, years)
        val monthsString = if (!compact && months > 0) ", ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryI, months)}" else ""

        return "$yearsString$monthsString"
    } else if (months >= 1) {
        val monthsString = context.resources.getPluralString(SecondaryResourceIds.resSecondaryI, months)
        val daysString = if (!compact && days > 0) ", ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryB, days)}" else ""

        return "$monthsString$daysString"
    } else {
        // Gaps under a month but of at least a week are shown as weeks plus leftover days; for 17
        // days that is 2 weeks and 3 days, and compact drops the 3.
        if (days >= 7) {
            val weeks = days / 7
            val adays = (days - weeks * 7)

            val weekString = context.resources.getPluralString(SecondaryResourceIds.resSecondaryS, weeks)
            val daysString = if (!compact && adays > 0) ", ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryB, adays)}" else ""

            return "$weekString$daysString"
        } else if (days == 0 && zeroAsToday) {
            // Only a zero-day gap reaches this fixed string, and only when zeroAsToday is set.
            return context.resources.getString(ResourceIds.resId2131953239)
        } else {
            // Covers 1 to 6 days, and also a zero-day gap when zeroAsToday is false, which passes
            // 0 to the plural lookup.
            return context.resources.getPluralString(SecondaryResourceIds.resSecondaryB, days)
        }
    }
}

/**
 * Returns the resId2131953747 string when any trying-stage entity is present, and null otherwise
 * so the next describer in describeStage runs.
 */
private fun describeTrying(list: MutableList<MaternityStageEntity>, context: Context) : String? {
    if (list.any { it is MaternityStageEntity.MaternityStageTryingEntity }) {
        return context.getString(ResourceIds.resId2131953747)
    }

    return null
}

/**
 * Uses the first pregnancy entity whose period is COMPLETED_WEEKS; null if there is none.
 */
private fun describeCompletedWeeks(list: MutableList<MaternityStageEntity>, context: Context) : String? {
    val stage = list.find {
        it is MaternityStageEntity.MaternityStagePregnancyEntity &&
                it.period == MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
    } ?: return null

    // A value that is not an Int fails the cast, and that failure or any failure in the plural
    // lookup falls back to the fixed resId2131953648 text.
    return try {
        "🤰 ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryS, stage.value as Int)}"
    }
    catch(e : Throwable)
    {
        "🤰 ${context.getString(ResourceIds.resId2131953648)}"
    }
}

/**
 * Reads the first child entity found for each of the YEARS, MONTHS and WEEKS periods, then picks
 * one unit in that order of precedence.
 */
private fun describeChildrenAge(list: MutableList<MaternityStageEntity>, context: Context) : String? {
    // Years are shown only above 2, so a child with years 2 and months 5 is described by the
    // months value instead.
    val years = list.find {
        it is MaternityStageEntity.MaternityStageChildEntity &&
                it.period == MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.YEARS
    }?.value as Int?

    val months = list.find {
        it is MaternityStageEntity.MaternityStageChildEntity &&
                it.period == MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.MONTHS
    }?.value as Int?

    val weeks = list.find {
        it is MaternityStageEntity.MaternityStageChildEntity &&
                it.period == MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.WEEKS
    }?.value as Int?

    return if (years != null && years > 2) {
        "👶 ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryU, years)}"
    } else if (months != null && months > 0) {
        "👶 ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryI, months)}"
    } else if (weeks != null) {
        // Zero weeks gets its own fixed text and icon rather than a zero plural.
        if (weeks == 0) {
            "🐣 ${context.resources.getString(ResourceIds.resId2131953239)}"
        } else {
            "👶 ${context.resources.getPluralString(SecondaryResourceIds.resSecondaryS, weeks)}"
        }
    } else if (list.any { it is MaternityStageEntity.MaternityStageChildEntity }) {
        "👶 ${context.getString(ResourceIds.resId2131952318)}"
    } else {
        // Null only when no child entity exists at all; a child entity with none of the three
        // periods gets the resId2131952318 string.
        null
    }
}

/**
 * Precedence is trying, then pregnancy weeks, then child age; an empty list, or one that none of
 * them recognises, yields the empty string.
 */
fun describeStage(stages: List<MaternityStageEntity>, context: Context) : String {
    // The helpers take a MutableList, so the stages are copied into one, and the helpers only read
    // it.
    val list = stages.toMutableList()
    return describeTrying(list, context) ?: describeCompletedWeeks(list, context) ?: describeChildrenAge(list, context) ?: ""
}

/**
 * Returns the first name alone when birthdate is null, or the name plus the full non-compact age
 * on a second line.
 */
fun describeRelative(context: Context, relative: Relative): String {
    // birthdate is scaled by 1000 because formatElapsedTime expects milliseconds, so it is treated
    // here as seconds.
    val age = if (relative.birthdate != null) "\n${formatElapsedTime((relative.birthdate as Long) * 1000, context, false)}" else ""

    return "${relative.firstName}$age"
}

/**
 * Returns one of the listed title strings, chosen at random on each call, so repeated calls can
 * return different titles.
 */
fun getPregnancyTitle(context: Context): String {
    val res = listOf(ResourceIds.resId2131953067, ResourceIds.resId2131953078, ResourceIds.resId2131953089, ResourceIds.resId2131953100, ResourceIds.resId2131953104, ResourceIds.resId2131953105,
            ResourceIds.resId2131953106, ResourceIds.resId2131953107, ResourceIds.resId2131953108, ResourceIds.resId2131953068, ResourceIds.resId2131953069, ResourceIds.resId2131953070,
            ResourceIds.resId2131953071, ResourceIds.resId2131953072, ResourceIds.resId2131953073, ResourceIds.resId2131953074, ResourceIds.resId2131953075,
            ResourceIds.resId2131953076, ResourceIds.resId2131953077, ResourceIds.resId2131953079, ResourceIds.resId2131953080, ResourceIds.resId2131953081,
            ResourceIds.resId2131953082, ResourceIds.resId2131953083, ResourceIds.resId2131953084, ResourceIds.resId2131953085, ResourceIds.resId2131953086,
            ResourceIds.resId2131953087, ResourceIds.resId2131953088, ResourceIds.resId2131953090, ResourceIds.resId2131953091, ResourceIds.resId2131953092,
            ResourceIds.resId2131953093, ResourceIds.resId2131953094, ResourceIds.resId2131953095, ResourceIds.resId2131953096, ResourceIds.resId2131953097,
            ResourceIds.resId2131953098, ResourceIds.resId2131953099, ResourceIds.resId2131953101, ResourceIds.resId2131953102, ResourceIds.resId2131953103
    )
    // Shuffling a copy and taking its first element picks one id at random, and first() needs the
    // list to be non-empty.
    return context.getString(res.shuffled().first())
}

/**
 * Null input gives null; any other value always maps to exactly one string resource.
 */
fun formatWeekNumber(context: Context, integer: Int?): String? {
    if (integer == null) {
        return null
    }

    return context.getString(
            when {
                // Zero and negative values share the week-1 text.
                integer <= 1 -> {
                    ResourceIds.resId2131953027
                }
                integer == 2 -> {
                    ResourceIds.resId2131953038
                }
                integer == 3 -> {
                    ResourceIds.resId2131953049
                }
                integer == 4 -> {
                    ResourceIds.resId2131953060
                }
                integer == 5 -> {
                    ResourceIds.resId2131953062
                }
                integer == 6 -> {
                    ResourceIds.resId2131953063
                }
                integer == 7 -> {
                    ResourceIds.resId2131953064
                }
                integer == 8 -> {
                    ResourceIds.resId2131953065
                }
                integer == 9 -> {
                    ResourceIds.resId2131953066
                }
                integer == 10 -> {
                    ResourceIds.resId2131953028
                }
                integer == 11 -> {
                    ResourceIds.resId2131953029
                }
                integer == 12 -> {
                    ResourceIds.resId2131953030
                }
                integer == 13 -> {
                    ResourceIds.resId2131953031
                }
                integer == 14 -> {
                    ResourceIds.resId2131953032
                }
                integer == 15 -> {
                    ResourceIds.resId2131953033
                }
                integer == 16 -> {
                    ResourceIds.resId2131953034
                }
                integer == 17 -> {
                    ResourceIds.resId2131953035
                }
                integer == 18 -> {
                    ResourceIds.resId2131953036
                }
                integer == 19 -> {
                    ResourceIds.resId2131953037
                }
                integer == 20 -> {
                    ResourceIds.resId2131953039
                }
                integer == 21 -> {
                    ResourceIds.resId2131953040
                }
                integer == 22 -> {
                    ResourceIds.resId2131953041
                }
                integer == 23 -> {
                    ResourceIds.resId2131953042
                }
                integer == 24 -> {
                    ResourceIds.resId2131953043
                }
                integer == 25 -> {
                    ResourceIds.resId2131953044
                }
                integer == 26 -> {
                    ResourceIds.resId2131953045
                }
                integer == 27 -> {
                    ResourceIds.resId2131953046
                }
                integer == 28 -> {
                    ResourceIds.resId2131953047
                }
                integer == 29 -> {
                    ResourceIds.resId2131953048
                }
                integer == 30 -> {
                    ResourceIds.resId2131953050
                }
                integer == 31 -> {
                    ResourceIds.resId2131953051
                }
                integer == 32 -> {
                    ResourceIds.resId2131953052
                }
                integer == 33 -> {
                    ResourceIds.resId2131953053
                }
                integer == 34 -> {
                    ResourceIds.resId2131953054
                }
                integer == 35 -> {
                    ResourceIds.resId2131953055
                }
                integer == 36 -> {
                    ResourceIds.resId2131953056
                }
                integer == 37 -> {
                    ResourceIds.resId2131953057
                }
                integer == 38 -> {
                    ResourceIds.resId2131953058
                }
                integer == 39 -> {
                    ResourceIds.resId2131953059
                }
                else -> {
                    // Every value above 39 shares this one string.
                    ResourceIds.resId2131953061
                }
            }
    )
}
