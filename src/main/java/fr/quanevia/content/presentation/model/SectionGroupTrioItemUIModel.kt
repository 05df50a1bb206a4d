/*
 * Describes a row of up to three captioned image cells, where the start cell is required and the
 * middle and end cells may be null; the row id defaults to a new random UUID.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

data class SectionGroupTrioItemUIModel(
    override val id: String = UUID.randomUUID().toString(),
    val itemStart: CaptionImageCellItemUIModel,
    val itemMiddle: CaptionImageCellItemUIModel?,
    val itemEnd: CaptionImageCellItemUIModel?
) : BaseItemUIModel(id) {
    /**
     * Each cell exposes tracking data through TrackableItem and a read flag, and it needs an
     * explicit id.
     */
    data class CaptionImageCellItemUIModel(
        val id: String,
        override val trackableData: TrackableDataEntity,
        val title: String?,
        val imageUrl: String?,
        val deeplink: String?,
        val isRead: Boolean
    ) : TrackableItem
}
