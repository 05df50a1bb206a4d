/*
 * Carries one calendar item in full: predicted and actual timing, media and call-to-action links,
 * classification and optional sponsor, with tracking data satisfying TrackableItem.
 */
package calendar

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.Date

/**
 * Predicted and actual datetimes are separate nullable fields; reminderDatetime is a String, not a
 * Date.
 */
data class FullCalendarItemEntity(
    val id: String,
    val title: String,
    val description: String?,
    val predictedStartDatetime: Date?,
    val predictedEndDatetime: Date?,
    val actualStartDatetime: Date?,
    val actualEndDatetime: Date?,
    val isAllDay: Boolean,
    val userPictureUrl: String?,
    val pictureUrl: String?,
    val tag: CalendarItemTag,
    val customType: CalendarItemType?,
    val ctaText: String?,
    val ctaUrl: String?,
    val videoUrl: String?,
    val isEditable: Boolean,
    val reminderDatetime: String?,
    val deeplink: String?,
    val stripedCategory: CalendarItemCategory?,
    override val trackableData: TrackableDataEntity,
    val sponsor: FullCalendarEventSponsor?
) : TrackableItem
