/*
 * JSON model of the home response: the item list under "data" plus a nullable version under
 * "version_name".
 */
package fr.quanevia.home.data.model

import androidx.annotation.Keep

import json.JsonField
import json.JsonName

@Keep
data class HomeResponse(
	@field:JsonField @field:JsonName("data") val data: List<HomeItemResponse>,
	@field:JsonField @field:JsonName("version_name") val version: String?,
)
