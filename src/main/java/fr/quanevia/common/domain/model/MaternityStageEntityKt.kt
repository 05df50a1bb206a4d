/*
 * Reads maternity stage values from a list of entries. Each findPeriodValue overload takes the
 * first entry with the matching subclass and period, reports a miss to CrashReporter unless told
 * not to, and casts the value to the caller's type. getTryingDate parses the trying date text into
 * a Date.
 */
@file:JvmName("MaternityStageEntityKt")

package fr.quanevia.common.domain.model

import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageChildEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStagePregnancyEntity
import fr.quanevia.common.domain.model.MaternityStageEntity.MaternityStageTryingEntity
import fr.quanevia.utils.DateUtils
import java.util.Date

@Suppress("FunctionName")

inline fun <reified T> List<MaternityStageEntity>.findPeriodValue(
    period: MaternityStagePregnancyEntity.PregnancyPeriod,
    recordIfNotFound: Boolean = true
): T? {
    // The first match wins, so a duplicate period later in the list is ignored; an empty list
    // gives null.
    val result = this
        .find { it is MaternityStagePregnancyEntity && it.period == period }
        ?.value

    // A null here only means no entry matched, since value is non-null; pass recordIfNotFound =
    // false where absence is expected.
    if (result == null && recordIfNotFound) {
        CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
    }

    // T is reified, so this cast is checked: asking for Int when the entry holds a String throws
    // ClassCastException.
    return result as T?
}

inline fun <reified T> List<MaternityStageEntity>.findPeriodValue(
    period: MaternityStageChildEntity.ChildPeriod,
    recordIfNotFound: Boolean = true
): T? {
    val result = this
        .find { it is MaternityStageChildEntity && it.period == period }
        ?.value

    if (result == null && recordIfNotFound) {
        CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
    }

    return result as T?
}

inline fun <reified T> List<MaternityStageEntity>.findPeriodValue(
    period: MaternityStageTryingEntity.TryingPeriod,
    recordIfNotFound: Boolean = true
): T? {
    val result = this
        .find { it is MaternityStageTryingEntity && it.period == period }
        ?.value

    if (result == null && recordIfNotFound) {
        CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
    }

    return result as T?
}

fun List<MaternityStageEntity>.getTryingDate(): Date? {
    // A non-String value throws ClassCastException; a parse failure gives null and is not
    // reported.
    val date = this
        .find { it is MaternityStageTryingEntity && it.period == MaternityStageTryingEntity.TryingPeriod.TRYING_DATE }
        ?.value
        ?.let { value -> value as String }
        ?.let { date -> runCatching { DateUtils.parseDate(date) }.getOrNull() }

    return date
}
