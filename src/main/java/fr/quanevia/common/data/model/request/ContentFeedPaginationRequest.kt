package fr.quanevia.common.data.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.body.MaternityStageDataBody

/**
 * The body of a content feed page request: where the page starts ([cursor], null for the first
 * page), the feed it belongs to ([aggregation]) or the maternity stages it covers ([aggregations]),
 * and an optional [type] narrowing it.
 */
@Keep
data class ContentFeedPaginationRequest(
    @Expose @SerializedName("cursor") val cursor: String?,
    @Expose @SerializedName("type") val type: String? = null,
    @Expose @SerializedName("aggregation") val aggregation: String? = null,
    /** The maternity stages whose feed is asked for (the maternity feed). */
    @Expose @SerializedName("aggregations") val aggregations: List<MaternityStageDataBody>? = null,
)
