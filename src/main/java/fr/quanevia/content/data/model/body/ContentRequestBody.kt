/*
 * Defines the Gson request body that sends a list of maternity stages under "maternity_stages",
 * each serialized with its stage type, period and numeric value.
 */
package fr.quanevia.content.data.model.body

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ContentRequestBody(
    @SerializedName("maternity_stages")
    @Expose
    val stages: List<MaternityStageDataModel>,
) {
    /**
     * Only value must be given, so a stage built with value = 12 serializes as type "pregnancy",
     * period "completed_weeks", value 12.
     */
    @Keep
    data class MaternityStageDataModel(
        @SerializedName("maternity_stage_type")
        @Expose
        val maternityStageType : String = "pregnancy",
        @SerializedName("period")
        @Expose
        val period : String = "completed_weeks",
        @SerializedName("value")
        @Expose
        val value : Int
    )
}
