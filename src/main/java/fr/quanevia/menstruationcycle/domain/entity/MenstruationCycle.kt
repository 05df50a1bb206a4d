/*
 * Domain model of a computed cycle, with the same fields and Gson keys as the server response.
 * Every top-level field is nullable. Range holds non-null start and duration values and is shared
 * by the menstruation and ovulation ranges.
 */
package fr.quanevia.menstruationcycle.domain.entity

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MenstruationCycle(
    @SerializedName("starts_at")
    @Expose
    val menstruationCycleStartsAt: String?,

    @SerializedName("total_duration")
    @Expose
    val menstruationCycleDuration: Int?,

    @SerializedName("menstruation_range")
    @Expose
    val menstruationRange: Range?,

    @SerializedName("ovulation_range")
    @Expose
    val ovulationRange: Range?,

    @SerializedName("ovulation_day")
    @Expose
    val ovulationDay: Int?
) {

    @Keep
    data class Range(
        @SerializedName("start")
        @Expose
        val start: Int,

        @SerializedName("duration")
        @Expose
        val duration: Int
    )
}
