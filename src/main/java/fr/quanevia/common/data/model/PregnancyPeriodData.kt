/*
 * Pregnancy period keys that Gson reads by their snake_case JSON names, covering current and
 * completed counts, remaining days and several reference dates. mapToEntity converts each one to
 * the domain PregnancyPeriod through the same name lookup.
 */
package fr.quanevia.common.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.domain.model.MaternityStageEntity

@Keep
enum class PregnancyPeriodData {
    @SerializedName("trimesters")
    @Expose
    TRIMESTERS,

    @SerializedName("current_months")
    @Expose
    CURRENT_MONTHS,

    @SerializedName("completed_months")
    @Expose
    COMPLETED_MONTHS,

    @SerializedName("current_weeks")
    @Expose
    CURRENT_WEEKS,

    @SerializedName("completed_weeks")
    @Expose
    COMPLETED_WEEKS,

    @SerializedName("current_days_of_week")
    @Expose
    CURRENT_DAYS_OF_WEEK,

    @SerializedName("completed_days_of_week")
    @Expose
    COMPLETED_DAYS_OF_WEEK,

    @SerializedName("completed_days")
    @Expose
    COMPLETED_DAYS,

    @SerializedName("current_days")
    @Expose
    CURRENT_DAYS,

    @SerializedName("remaining_days")
    @Expose
    REMAINING_DAYS,

    @SerializedName("birth_date")
    @Expose
    BIRTH_DATE,

    @SerializedName("conception_date")
    @Expose
    CONCEPTION_DATE,

    @SerializedName("last_period_date")
    @Expose
    LAST_PERIOD_DATE,

    @SerializedName("current_week_start_date")
    @Expose
    CURRENT_WEEK_START_DATE,

    @SerializedName("exists")
    @Expose
    EXISTS;

    /**
     * This scans PregnancyPeriod.values() and compares name strings. For example,
     * CURRENT_WEEK_START_DATE maps only if PregnancyPeriod has a constant spelled exactly the
     * same; otherwise the result is null.
     */
    fun mapToEntity(): MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod? {
        return MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.values().find { it.name == name }
    }
}
