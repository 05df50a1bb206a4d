/*
 * Holds a trackable pregnancy progress item with a title and a percentage value.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

/**
 * Each construction without an explicit id gets a fresh random UUID, but copy() keeps it.
 */
data class PregnancyProgressItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    override val trackableData: TrackableDataEntity,
    val title: String,
    val percentage: Double
): BaseItemUIModel(id), TrackableItem
