package app.common

import fr.quanevia.common.data.model.ChildPeriodData
import fr.quanevia.common.data.model.MaternityStatus
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.models.Relative

/**
 * Maps each status to a short code; the `when` is exhaustive, so adding a status won't compile
 * until it gets a code here. An unknown status is "unknown", as toAgeBucket does for an unknown age.
 */
fun toStatusCode(status: MaternityStatus?) = when (status) {
    MaternityStatus.TRYING -> "TRG"
    MaternityStatus.PREGNANT -> "PRG"
    MaternityStatus.MOTHER -> "MM"
    null -> "unknown"
}

/**
 * Buckets are half-open: 183 days gives "6m-1y", 1095 gives "3y-4y"; null maps to "unknown".
 */
fun toAgeBucket(days: Int?) = when {
    days == null -> "unknown"
    days < 183 -> "0-6m"
    days < 365 -> "6m-1y"
    days < 1095 -> "1y-3y"
    days < 1460 -> "3y-4y"
    days < 2190 -> "4y-6y"
    else -> "6y-more"
}

/**
 * Throws if stages is non-empty but holds no DAYS entry; null stages or a non-numeric value give
 * null.
 */
fun findChildAgeInDays(relative: Relative) = relative.stages?.first {
    (it as MaternityStageDataResponse.MaternityStageChildDataResponse).period == ChildPeriodData.DAYS
}?.value?.toIntOrNull()
