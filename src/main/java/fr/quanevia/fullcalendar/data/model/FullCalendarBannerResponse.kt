/*
 * Turns a banner payload read by Gson into the domain banner: the image and redirection URLs pass
 * through as they are, and the uuid, tracking type and metadata are wrapped into tracking data.
 */
package fr.quanevia.fullcalendar.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.fullcalendar.domain.entity.FullCalendarBanner

/**
 * Gson fills these fields by their JSON names, so the `uuid` key lands in `id`; `trackingType` and
 * `metadata` are the only fields declared nullable, with null defaults.
 */
@Keep
data class FullCalendarBannerResponse(
    @SerializedName("uuid") @Expose val id: String,
    @SerializedName("image_url") @Expose val imageUrl: String,
    @SerializedName("redirection_url") @Expose val redirectionUrl: String,
    @SerializedName("tracking_type") @Expose val trackingType: String? = null,
    @SerializedName("metadata") @Expose val metadata: HashMap<String, Any?>? = null,
) {

    /**
     * The uuid is kept only as the tracking id, not as a field of the banner, and the tracking
     * source is the fixed string "FullCalendar" for every banner.
     */
    fun toEntity(): FullCalendarBanner = FullCalendarBanner(
        imageUrl = this.imageUrl,
        redirectionUrl = this.redirectionUrl,
        trackableData = TrackableDataEntity(
            id = id,
            trackingType = trackingType,
            trackingFrom = "FullCalendar",
            metadata = metadata
        )
    )
}
