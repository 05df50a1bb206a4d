/*
 * Holds per-week pregnancy details: fruit resource names kept as strings, and imperial and metric
 * measurements kept as text, each paired with its unit string.
 */
package fr.quanevia.common.data.model

import androidx.annotation.Keep

@Keep
data class PregnancyWeekInfoData(
    val week: Int,
    val fruitNameResIdName: String,
    val fruitImageResIdName: String,
    val infoImperial: MeasurementInfoData,
    val infoMetric: MeasurementInfoData
) {
    @Keep
    data class MeasurementInfoData(
        val length: String,
        val lengthUnit: String,
        val weight: String,
        val weightUnit: String,
        val bpm: String,
        val bpmUnit: String
    )
}
