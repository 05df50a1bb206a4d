package fr.quanevia.common.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Gson model of `pregnancy_data`: the stages the server works out from the date (or weeks and days) sent. */
@Keep
data class MaternityStageDataListResponse(
    @Expose
    @SerializedName("stages")
    val stages: List<MaternityStageDataResponse> = emptyList()
)
