/*
 * Describes a trackable image row in a section group, with optional title, subtitle, image URL and
 * deeplink.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * Only isRead and the caller-supplied id are required, and all display fields may be null.
 */
data class SectionGroupRowImageItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val deeplink: String?,
    val isRead: Boolean
): BaseItemUIModel(id), TrackableItem
