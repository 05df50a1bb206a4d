/*
 * Describes a trackable calendar row in a section group, with the date kept as a plain string.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * Every display field may be null, while isRead must always be given, and the id comes from the
 * caller.
 */
data class SectionGroupRowCalendarItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String?,
    val imageUrl: String?,
    val deeplink: String?,
    val date: String?,
    val isRead: Boolean,
): BaseItemUIModel(id), TrackableItem
