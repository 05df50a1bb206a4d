/*
 * Holds the owner's picture, name and certification flag, plus an optional title and a picture,
 * for one trackable list row.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class ZenroLiaItemUIModel(
        override val id: String,
        override val trackableData: TrackableDataEntity,
        val ownerPictureUrl: String,
        val ownerUsername: String,
        val ownerIsCertified: Boolean,
        val title: String?,
        val pictureUrl: String
): BaseItemUIModel(id), TrackableItem
