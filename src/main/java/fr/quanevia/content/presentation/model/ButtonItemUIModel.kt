/*
 * Holds a button's title and deeplink; without an explicit id, each instance gets a random UUID,
 * so equality then fails.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

data class ButtonItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    override val trackableData: TrackableDataEntity,
    val title: String,
    val deeplink: String
): BaseItemUIModel(id), TrackableItem
