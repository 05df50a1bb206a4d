/*
 * Carries the cycle settings sent to the server as JSON. Gson writes each nullable property under
 * its snake_case key, and @Keep keeps the class from being removed or renamed by code shrinking.
 */
package fr.quanevia.menstruationcycle.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class MenstruationCycleBody(
    @SerializedName("starts_at")
    @Expose
    val menstruationCycleStartsAt: String?,

    @SerializedName("total_duration")
    @Expose
    val menstruationCycleDuration: Int?,

    @SerializedName("period_duration")
    @Expose
    val periodDuration: Int?,

    @SerializedName("luteal_phase_duration")
    @Expose
    val lutealPhaseDuration: Int?
)
