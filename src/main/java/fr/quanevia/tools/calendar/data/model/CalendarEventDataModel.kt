/*
 * Describes one calendar event as read through Gson, with snake_case keys mapped by
 * SerializedName, and turns it into a CalendarEvent through toEntity. The string fields for
 * category, date format and display type are matched there against fixed values.
 */
package fr.quanevia.tools.calendar.data.model

import androidx.annotation.Keep
import app.calendar.CalendarItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.utils.DateUtils

@Keep
data class CalendarEventDataModel(

	@Expose
	val id: String,
	@Expose
	val name: String,
	@Expose
	val date: String,
	@Expose
	@SerializedName("date_format_type")
	val dateFormatType: String,
	@Expose
	@SerializedName("icon_url")
	val iconUrl: String,
	@Expose
	val category: String,
	@Expose
	@SerializedName("display_type")
	val displayType: String,
	@Expose
	@SerializedName("article_id")
	val articleId: String?

) {
	/**
	 * Returns null when category matches none of the four known values. A dateFormatType other
	 * than "from" becomes EXACT, and an unmatched displayType becomes DEFAULT.
	 */
	fun toEntity(): CalendarItem.CalendarEvent? {
		// The parsed date is nullable and is unwrapped with !! only after the category is known,
		// so a null date with an unknown category gives null instead of throwing.
		val parsedDate = DateUtils.parseDate(date)
		// Unknown categories yield no entity, before the parsed date is required
		val eventCategory = when (category) {
			"milestone" -> CalendarItem.CalendarEvent.Category.MILESTONE
			"medical_follow_up" -> CalendarItem.CalendarEvent.Category.MEDICAL_FOLLOWUP
			"baby" -> CalendarItem.CalendarEvent.Category.BABY
			"todo" -> CalendarItem.CalendarEvent.Category.TODO
			else -> return null
		}
		return CalendarItem.CalendarEvent(
			id = id,
			date = parsedDate!!,
			dateFormatType = when (dateFormatType) {
				"from" -> CalendarItem.CalendarEvent.DateFormatType.FROM
				else -> CalendarItem.CalendarEvent.DateFormatType.EXACT
			},
			iconUrl = iconUrl,
			name = name,
			category = eventCategory,
			displayType = when (displayType) {
				"default" -> CalendarItem.CalendarEvent.DisplayType.DEFAULT
				"golden" -> CalendarItem.CalendarEvent.DisplayType.GOLDEN
				else -> CalendarItem.CalendarEvent.DisplayType.DEFAULT
			},
			articleId = articleId,
		)
	}

}
