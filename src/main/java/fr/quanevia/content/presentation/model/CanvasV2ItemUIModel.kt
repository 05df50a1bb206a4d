/*
 * Carries the display and tracking data for one canvas row: owner identity, image URLs,
 * call-to-action colors, a start time and registration state.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * Colors are held as strings and startsAt as a Long; this model does no parsing or checking of
 * either.
 */
data class CanvasV2ItemUIModel(
        override val id: String,
        override val trackableData: TrackableDataEntity,
        val ownerId: String,
        val ownerPictureUrl: String,
        val ownerUsername: String,
        val ownerIsCertified: Boolean,
        val backgroundImageUrl: String,
        val pictureUrl: String,
        val brandImageUrl: String,
        val ctaBackgroundColor: String,
        val ctaTextColor: String,
        val startsAt: Long,
        val isRegistered: Boolean
): BaseItemUIModel(id), TrackableItem
