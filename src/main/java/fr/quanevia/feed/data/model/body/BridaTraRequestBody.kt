/*
 * Data class that Gson serializes as a JSON object whose "maternity_stages" key holds the list of
 * stage bodies.
 */
package fr.quanevia.feed.data.model.body

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.body.MaternityStageDataBody

@Keep
data class BridaTraRequestBody(
	@SerializedName("maternity_stages") @Expose
	val stages: List<MaternityStageDataBody>
)
