/*
 * UI data for a canvas card, with owner details, a background image and its height, and an
 * optional CtaStyle that callers must handle.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class CanvasItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val ownerId: String,
    val ownerPictureUrl: String,
    val ownerUsername: String,
    val ownerIsCertified: Boolean,
    val backgroundHeight: Int,
    val backgroundImageUrl: String,
    val ctaStyle: CtaStyle?
): BaseItemUIModel(id), TrackableItem {
    /**
     * All three fields are Int, text included, so text holds a number rather than the label
     * string.
     */
    data class CtaStyle(
        val backgroundColor: Int,
        val textColor: Int,
        val text: Int,
    )
}
