/*
 * Carries a tab's id and text from JSON and copies both unchanged into a FullCalendarTabEntity,
 * with no parsing or filtering.
 */
package fr.quanevia.fullcalendar.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.fullcalendar.domain.entity.FullCalendarTabEntity

@Keep
data class FullCalendarTabResponse(
        @SerializedName("id")
        @Expose
        val id: String,
        @SerializedName("text")
        @Expose
        val text: String
) {
        fun toEntity() = FullCalendarTabEntity(
                id = id,
                text = text
        )
}
