/*
 * Child period keys that Gson reads by their snake_case JSON names. mapToEntity converts each one
 * to the domain ChildPeriod constant with the same name.
 */
package fr.quanevia.common.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.domain.model.MaternityStageEntity

@Keep
enum class ChildPeriodData {
    @SerializedName("birth_date")
    @Expose
    BIRTH_DATE,

    @SerializedName("exists")
    @Expose
    EXISTS,

    @SerializedName("years")
    @Expose
    YEARS,

    @SerializedName("months")
    @Expose
    MONTHS,

    @SerializedName("weeks")
    @Expose
    WEEKS,

    @SerializedName("days")
    @Expose
    DAYS;

    /**
     * Matching uses the Kotlin constant name, not the JSON name, so a constant with no same-named
     * ChildPeriod gives null; renaming DAYS in only one of the two enums would do that.
     */
    fun mapToEntity(): MaternityStageEntity.MaternityStageChildEntity.ChildPeriod? {
        return MaternityStageEntity.MaternityStageChildEntity.ChildPeriod.values().find { it.name == name }
    }
}
