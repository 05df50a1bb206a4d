/*
 * Holds sponsor display data for a calendar event: brand, card and detail texts, optional deeplink
 * fields, and tracking data.
 */
package calendar

import fr.quanevia.content.domain.entity.TrackableDataEntity

data class FullCalendarEventSponsor(
    val brandImgUrl: String,
    val brandName: String,
    val cardText: String,
    val detailText: String,
    val deeplinkTitle: String?,
    val deeplink: String?,
    val deeplinkText: String?,
    val trackableData: TrackableDataEntity
)
