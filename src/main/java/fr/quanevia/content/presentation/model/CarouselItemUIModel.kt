package fr.quanevia.content.presentation.model

import android.os.Parcelable
import fr.quanevia.content.domain.entity.TrackableDataEntity
import kotlinx.parcelize.Parcelize
import tracking.TrackableItem
import java.util.UUID

/**
 * Carousel UI model
 *
 * @property id Optional, fallback to UUID
 * @property cards [List] of cards
 *
 * @see BaseItemUIModel
 */
data class CarouselItemUIModel(
        override val id: String = UUID.randomUUID().toString(),
        val cards: List<CarouselCellUIModel>,
        val displayInfoUIModel: DisplayInfoUIModel?
) : BaseItemUIModel(id) {

    /**
     * Layout hints for the carousel. The whole object is nullable on the parent model, so readers
     * must handle its absence.
     */
    data class DisplayInfoUIModel(
            val visibleItemCount: Int,
            val lastItemVisiblePercentage: Float,
            val itemRatio: Float
    )

    /**
     * Sealed, so an exhaustive `when` over cells must cover all five subclasses, and adding a cell
     * type breaks those branches until they are updated. Only ReadableImageCellUIModel is
     * Parcelable, so the other cells cannot be put into a Bundle as they stand.
     */
    sealed class CarouselCellUIModel(
            private val cellId: String,
            private val cellTrackableData: TrackableDataEntity
    ) : TrackableItem {

        /**
         * Each subclass declares this in its constructor and also passes the same value up as the
         * parent's constructor argument. Both must stay the same value.
         */
        abstract val id: String
        /**
         * This fulfils TrackableItem. Every cell passes the same object to the parent constructor,
         * so the abstract property and that argument always refer to one value.
         */
        abstract override val trackableData: TrackableDataEntity

        /**
         * Carousel calendar cell
         *
         * @property id
         * @property imageUrl [String]
         * @property title [String]
         * @property deeplink [String]
         * @property date [String]
         */
        data class CalendarCellUIModel(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val imageUrl: String?,
                val title: String?,
                val deeplink: String?,
                val date: String?
        ) : CarouselCellUIModel(id, trackableData)

        /**
         * Carousel club cell
         *
         * @property id
         * @property title [String]
         * @property imageUrl [String]
         * @property badge [Int]
         * @property labelIcon [String]
         * @property deeplink [String]
         * @property notRounded [Boolean]
         */
        data class ClubCellUIModel(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val title: String,
                val imageUrl: String?,
                val deeplink: String?,
                val labelIcon: String?,
                val badge: Int?,
                val notRounded: Boolean?
        ) : CarouselCellUIModel(id, trackableData)

        /**
         * Carousel featured edito cell
         *
         * @property id [String]
         * @property ownerUsername [String]
         * @property ownerPictureUrl [String]
         * @property ownerIsCertified [Boolean]
         * @property title [String]
         * @property pictureUrl [String]
         */
        data class ZenroLiaCellUIModel(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val ownerUsername: String,
                val ownerPictureUrl: String,
                val ownerIsCertified: Boolean,
                val title: String?,
                val pictureUrl: String
        ) : CarouselCellUIModel(id, trackableData)

        /**
         * Carousel readable image cell
         *
         * @property id
         * @property imageUrl [String]
         * @property deeplink [String]
         * @property isRead [Boolean]
         * @property isPremium [Boolean]
         */
        @Parcelize
        data class ReadableImageCellUIModel(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val imageUrl: String?,
                val deeplink: String,
                val isRead: Boolean,
                val isPremium: Boolean
        ) : CarouselCellUIModel(id, trackableData), Parcelable

        /**
         * Carousel vertical image cell
         *
         * @property id
         * @property imageUrl [String]
         * @property title [String]
         * @property isPremium [Boolean]
         */
        data class VerticalImageCellUIModel(
                override val id: String,
                override val trackableData: TrackableDataEntity,
                val imageUrl: String?,
                val title: String?,
                val deeplink: String?,
                val isPremium: Boolean,
        ) : CarouselCellUIModel(id, trackableData)

    }

}
