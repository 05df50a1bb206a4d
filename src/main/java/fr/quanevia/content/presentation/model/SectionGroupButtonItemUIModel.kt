/*
 * Describes a trackable section group button with a title, a deeplink and a highlight flag.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * The id has no default, so the caller must supply it.
 */
data class SectionGroupButtonItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val title: String,
    val deeplink: String,
    val isHighlight: Boolean
): BaseItemUIModel(id), TrackableItem
