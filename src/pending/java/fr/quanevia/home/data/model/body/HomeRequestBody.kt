/*
 * Request body holding a list of maternity stages, each serialized with a type, a period and a
 * numeric value.
 */
package fr.quanevia.home.data.model.body

import androidx.annotation.Keep

import json.JsonField
import json.JsonName

@Keep
data class HomeRequestBody(
	@field:JsonField @field:JsonName("maternity_stages") val stages: List<MaternityStageDataModel>,
) {
	@Keep
	data class MaternityStageDataModel(
		@field:JsonField @field:JsonName("maternity_stage_type") val maternityStageType: String = "pregnancy",
		@field:JsonField @field:JsonName("period") val period: String = "current_weeks",
		@field:JsonField @field:JsonName("value") val value: Int,
	)
}
