/*
 * Holds the list of calendar events carried in one data field.
 */
package fr.quanevia.tools.calendar.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class CalendarDataModel(

	@Expose
	val data: List<CalendarEventDataModel>

)
