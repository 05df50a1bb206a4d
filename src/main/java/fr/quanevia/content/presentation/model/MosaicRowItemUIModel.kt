/*
 * Models a two-column mosaic row whose left cell is required and right cell may be null; each cell
 * is either a poster or a square image with its own deeplink and tracking data.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem
import java.util.UUID

/**
 * MosaicRowItemUIModel
 *
 * Model for a row with a left cell and an optional right cell
 */
data class MosaicRowItemUIModel(
        override val id: String = UUID.randomUUID().toString(),
        val left: MosaicCellUIModel,
        val right: MosaicCellUIModel?,
): BaseItemUIModel(id) {

    /**
     * Tracking is attached to each cell rather than to the row, so the two cells of one row are
     * tracked separately.
     */
    sealed class MosaicCellUIModel(
            open val id: String,
            open val deeplink: String,
            override val trackableData: TrackableDataEntity
    ) : TrackableItem {

        /**
         * Poster cells accept a null title and subtitle but always need an imageUrl.
         */
        data class PosterCellUIModel(
                override val id: String,
                override val deeplink: String,
                override val trackableData: TrackableDataEntity,
                val title: String?,
                val subtitle: String?,
                val imageUrl: String,

        ) : MosaicCellUIModel(id, deeplink, trackableData)

        /**
         * Square cells add an isPremium flag and carry no subtitle.
         */
        data class SquareImageCellUIModel(

                override val id: String,
                override val deeplink: String,
                override val trackableData: TrackableDataEntity,
                val title: String?,
                val imageUrl: String,
                val isPremium: Boolean

                ) : MosaicCellUIModel(id, deeplink, trackableData)
    }
}
