/*
 * Describes a trackable small image row, the same as the image row but with no subtitle.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * All display fields may be null, and only isRead is required besides id and trackableData.
 */
data class SectionGroupSmallRowImageItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String?,
    val imageUrl: String?,
    val deeplink: String?,
    val isRead: Boolean
): BaseItemUIModel(id), TrackableItem
