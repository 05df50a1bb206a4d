/*
 * Converts a PregnancyWeekInfoData record into the PregnancyWeekInfo domain model. toEntity picks
 * one of two measurement blocks by the unit system detected at the moment of conversion and copies
 * its six strings unchanged. It also resolves the fruit image name to a drawable id through a
 * fixed lookup of weekly names. The chosen unit system is not stored, so converting the same data
 * again after detectDefault starts returning a different result gives different measurements.
 */
package fr.quanevia.common.domain.model

import app.resources.DrawableIds
import fr.quanevia.common.data.model.PregnancyWeekInfoData
import fr.quanevia.common.model.UnitSystemConfig

/**
 * Week and fruit name key are copied as they are; only the image name becomes an id. For example,
 * "ic_pregnancy_fruit_week_12" gives DrawableIds.ic_pregnancy_fruit_week_12. A name outside weeks
 * 2 to 40, such as week_1 or a misspelled name, gives ic_pregnancy_fruit_default instead of
 * failing.
 */
fun PregnancyWeekInfoData.toEntity(): PregnancyWeekInfo {
	// Only an exact IMPERIAL result selects infoImperial. Any other value detectDefault returns
	// leads to infoMetric, so an additional unit system added to UnitSystemConfig would show
	// metric figures.
	val infoData: PregnancyWeekInfoData.MeasurementInfoData =
		if (UnitSystemConfig.detectDefault() == UnitSystemConfig.IMPERIAL) infoImperial else infoMetric

	// Measurement strings are copied without conversion or formatting, so each unit string must
	// already match its value in the chosen block, and both blocks must be filled for every week.
	return PregnancyWeekInfo(
		week = this.week,
		fruitNameResIdName = this.fruitNameResIdName,
		fruitImageResId = this.fruitImageResIdName.toDrawableIds(),
		info = PregnancyWeekInfo.MeasurementInfo(
			length = infoData.length,
			lengthUnit = infoData.lengthUnit,
			weight = infoData.weight,
			weightUnit = infoData.weightUnit,
			bpm = infoData.bpm,
			bpmUnit = infoData.bpmUnit
		)
	)
}

// Maps a fruit drawable name to its resource id, falling back to the default fruit image
private fun String.toDrawableIds(): Int = when (this) {
	"ic_pregnancy_fruit_week_2" -> DrawableIds.ic_pregnancy_fruit_week_2
	"ic_pregnancy_fruit_week_3" -> DrawableIds.ic_pregnancy_fruit_week_3
	"ic_pregnancy_fruit_week_4" -> DrawableIds.ic_pregnancy_fruit_week_4
	"ic_pregnancy_fruit_week_5" -> DrawableIds.ic_pregnancy_fruit_week_5
	"ic_pregnancy_fruit_week_6" -> DrawableIds.ic_pregnancy_fruit_week_6
	"ic_pregnancy_fruit_week_7" -> DrawableIds.ic_pregnancy_fruit_week_7
	"ic_pregnancy_fruit_week_8" -> DrawableIds.ic_pregnancy_fruit_week_8
	"ic_pregnancy_fruit_week_9" -> DrawableIds.ic_pregnancy_fruit_week_9
	"ic_pregnancy_fruit_week_10" -> DrawableIds.ic_pregnancy_fruit_week_10
	"ic_pregnancy_fruit_week_11" -> DrawableIds.ic_pregnancy_fruit_week_11
	"ic_pregnancy_fruit_week_12" -> DrawableIds.ic_pregnancy_fruit_week_12
	"ic_pregnancy_fruit_week_13" -> DrawableIds.ic_pregnancy_fruit_week_13
	"ic_pregnancy_fruit_week_14" -> DrawableIds.ic_pregnancy_fruit_week_14
	"ic_pregnancy_fruit_week_15" -> DrawableIds.ic_pregnancy_fruit_week_15
	"ic_pregnancy_fruit_week_16" -> DrawableIds.ic_pregnancy_fruit_week_16
	"ic_pregnancy_fruit_week_17" -> DrawableIds.ic_pregnancy_fruit_week_17
	"ic_pregnancy_fruit_week_18" -> DrawableIds.ic_pregnancy_fruit_week_18
	"ic_pregnancy_fruit_week_19" -> DrawableIds.ic_pregnancy_fruit_week_19
	"ic_pregnancy_fruit_week_20" -> DrawableIds.ic_pregnancy_fruit_week_20
	"ic_pregnancy_fruit_week_21" -> DrawableIds.ic_pregnancy_fruit_week_21
	"ic_pregnancy_fruit_week_22" -> DrawableIds.ic_pregnancy_fruit_week_22
	"ic_pregnancy_fruit_week_23" -> DrawableIds.ic_pregnancy_fruit_week_23
	"ic_pregnancy_fruit_week_24" -> DrawableIds.ic_pregnancy_fruit_week_24
	"ic_pregnancy_fruit_week_25" -> DrawableIds.ic_pregnancy_fruit_week_25
	"ic_pregnancy_fruit_week_26" -> DrawableIds.ic_pregnancy_fruit_week_26
	"ic_pregnancy_fruit_week_27" -> DrawableIds.ic_pregnancy_fruit_week_27
	"ic_pregnancy_fruit_week_28" -> DrawableIds.ic_pregnancy_fruit_week_28
	"ic_pregnancy_fruit_week_29" -> DrawableIds.ic_pregnancy_fruit_week_29
	"ic_pregnancy_fruit_week_30" -> DrawableIds.ic_pregnancy_fruit_week_30
	"ic_pregnancy_fruit_week_31" -> DrawableIds.ic_pregnancy_fruit_week_31
	"ic_pregnancy_fruit_week_32" -> DrawableIds.ic_pregnancy_fruit_week_32
	"ic_pregnancy_fruit_week_33" -> DrawableIds.ic_pregnancy_fruit_week_33
	"ic_pregnancy_fruit_week_34" -> DrawableIds.ic_pregnancy_fruit_week_34
	"ic_pregnancy_fruit_week_35" -> DrawableIds.ic_pregnancy_fruit_week_35
	"ic_pregnancy_fruit_week_36" -> DrawableIds.ic_pregnancy_fruit_week_36
	"ic_pregnancy_fruit_week_37" -> DrawableIds.ic_pregnancy_fruit_week_37
	"ic_pregnancy_fruit_week_38" -> DrawableIds.ic_pregnancy_fruit_week_38
	"ic_pregnancy_fruit_week_39" -> DrawableIds.ic_pregnancy_fruit_week_39
	"ic_pregnancy_fruit_week_40" -> DrawableIds.ic_pregnancy_fruit_week_40
	else -> DrawableIds.ic_pregnancy_fruit_default
}
