/*
 * Trying period keys that Gson reads by their JSON names. mapToEntity converts each one to the
 * domain TryingPeriod enum by matching constant names.
 */
package fr.quanevia.common.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.domain.model.MaternityStageEntity

@Keep
enum class TryingPeriodData {
    @SerializedName("exists")
    @Expose
    EXISTS,

    @SerializedName("years")
    @Expose
    YEARS,

    @SerializedName("months")
    @Expose
    MONTHS,

    @SerializedName("trimesters")
    @Expose
    TRIMESTERS,

    @SerializedName("trying_date")
    @Expose
    TRYING_DATE;

    /**
     * Returns null when TryingPeriod has no constant with the same name; serialized names such as
     * trying_date play no part in the match.
     */
    fun mapToEntity(): MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod? {
        return MaternityStageEntity.MaternityStageTryingEntity.TryingPeriod.values().find { it.name == name }
    }
}
