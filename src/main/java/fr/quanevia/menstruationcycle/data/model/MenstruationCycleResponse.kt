/*
 * Holds the cycle JSON returned by the server, which Gson reads through the snake_case keys.
 * toEntity turns it into the domain MenstruationCycle. The nested RangeResponse values are
 * converted by their own toEntity, and the scalar fields are copied unchanged.
 */
package fr.quanevia.menstruationcycle.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.menstruationcycle.domain.entity.MenstruationCycle

@Keep
data class MenstruationCycleResponse(
    @SerializedName("starts_at")
    @Expose
    val menstruationCycleStartsAt: String?,

    @SerializedName("total_duration")
    @Expose
    val menstruationCycleDuration: Int?,

    @SerializedName("menstruation_range")
    @Expose
    val menstruationRange: RangeResponse?,

    @SerializedName("ovulation_range")
    @Expose
    val ovulationRange: RangeResponse?,

    @SerializedName("ovulation_day")
    @Expose
    val ovulationDay: Int?
) {

    /**
     * The safe calls keep a null range as null, so a response that lacks a range gives an entity
     * with a null range instead of failing.
     */
    fun toEntity() = MenstruationCycle(
        menstruationCycleStartsAt = menstruationCycleStartsAt,
        menstruationCycleDuration = menstruationCycleDuration,
        menstruationRange = menstruationRange?.toEntity(),
        ovulationRange = ovulationRange?.toEntity(),
        ovulationDay = ovulationDay
    )

    @Keep
    data class RangeResponse(
        @SerializedName("start")
        @Expose
        val start: Int,

        @SerializedName("duration")
        @Expose
        val duration: Int
    ) {

        // start and duration are non-nullable, so this copy needs no null handling.
        fun toEntity() = MenstruationCycle.Range(
            start = start,
            duration = duration
        )
    }
}
