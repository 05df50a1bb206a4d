/*
 * Turns a calendar event sponsor payload read by Gson into the domain sponsor. `toEntity` copies
 * the image URL and the deeplink fields as they are, so the deeplink fields may stay null. It
 * fills the brand name, card text and detail text with fallbacks so that those three are never
 * null. It calls the private `toTrackable` to wrap the id, tracking type and metadata into
 * tracking data tagged "FullCalendar".
 */
package fr.quanevia.fullcalendar.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import calendar.FullCalendarEventSponsor
import fr.quanevia.content.domain.entity.TrackableDataEntity

/**
 * Only `id` and `brandImgUrl` are declared non-null; for example, with `card_text` missing and
 * `brand_name` "Acme", the card text becomes "Acme", and with both missing it becomes an empty
 * string.
 */
@Keep
data class FullCalendarEventSponsorResponse(
    @SerializedName("id") @Expose val id: String,
    @SerializedName("tracking_type") @Expose val trackingType: String? = null,
    @SerializedName("metadata") @Expose val metadata: HashMap<String, Any?>? = null,
    @SerializedName("brand_img_url") @Expose val brandImgUrl: String,
    @SerializedName("brand_name") @Expose val brandName: String?,
    @SerializedName("card_text") @Expose val cardText: String?,
    @SerializedName("detail_text") @Expose val detailText: String?,
    @SerializedName("deeplink_title") @Expose val deeplinkTitle: String?,
    @SerializedName("deeplink_text") @Expose val deeplinkText: String?,
    @SerializedName("deeplink") @Expose val deeplink: String?,
) {
    /**
     * The source tag matches the banner mapping, so tracking data from both payloads carries the
     * same "FullCalendar" origin.
     */
    private fun toTrackable() = TrackableDataEntity(
        id = id,
        trackingType = this.trackingType,
        trackingFrom = "FullCalendar",
        metadata = this.metadata
    )

    // Card and detail texts fall back to the brand name when missing
    fun toEntity(): FullCalendarEventSponsor = FullCalendarEventSponsor(
        brandImgUrl = this.brandImgUrl,
        brandName = this.brandName ?: "",
        cardText = this.cardText ?: this.brandName ?: "",
        detailText = this.detailText ?: this.brandName ?: "",
        deeplinkTitle = this.deeplinkTitle,
        deeplink = this.deeplink,
        deeplinkText = this.deeplinkText,
        trackableData = this.toTrackable()
    )
}
