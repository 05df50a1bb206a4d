/*
 * Holds lists of calendar items keyed by string and maps them to domain items.
 */
package fr.quanevia.fullcalendar.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FullCalendarResponse(
        @SerializedName("data")
        @Expose
        val data: HashMap<String, List<FullCalendarItemResponse>>? = null
) {
        /**
         * Null data gives an empty map, and dropped items can leave a key with an empty list.
         */
        fun toEntity() = data?.mapValues { it.value.mapNotNull { it.toEntity() } } ?: mapOf()
}
