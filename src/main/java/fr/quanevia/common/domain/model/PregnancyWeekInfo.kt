/*
 * Holds one pregnancy week's display data: a fruit name key, a drawable id, and measurement
 * values, each paired with its unit string.
 */
package fr.quanevia.common.domain.model

import androidx.annotation.Keep

@Keep
data class PregnancyWeekInfo(
	val week: Int,
	val fruitNameResIdName: String,
	val fruitImageResId: Int,
	val info: MeasurementInfo
) {
	@Keep
	data class MeasurementInfo(
		val length: String,
		val lengthUnit: String,
		val weight: String,
		val weightUnit: String,
		val bpm: String,
		val bpmUnit: String
	)
}
