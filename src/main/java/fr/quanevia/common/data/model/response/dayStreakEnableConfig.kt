/*
 * Holds a Gson-parsed list of ints from `completed_week_enabled`, which may be null.
 */
package fr.quanevia.common.data.model.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class dayStreakEnableConfig(
    @SerializedName("completed_week_enabled") val completedWeekEnabled: List<Int>?,
)
