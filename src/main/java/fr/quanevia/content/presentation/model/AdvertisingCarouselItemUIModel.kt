/*
 * Holds the display data for an advertising carousel as immutable values: the owner's identity and
 * avatar, a cap on displayed items, an aspect ratio and the ordered slides, with tracking data
 * exposed through TrackableItem.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * As a data class, equals, hashCode and copy cover every constructor field, so two carousels
 * differ if any slide in carouselItems differs.
 */
data class AdvertisingCarouselItemUIModel(override val id: String,
                                          override val trackableData: TrackableDataEntity,
                                          val ownerId: String,
                                          val ownerPictureUrl: String,
                                          val ownerUsername: String,
                                          val ownerIsCertified: Boolean,
                                          val maxDisplayedItems: Int,
                                          val aspectRatio: Float,
                                          val carouselItems: List<CarouselItemUIModel>
) : BaseItemUIModel(id), TrackableItem {
    /**
     * A slide needs a pictureUrl, but its ctaUrl may be null.
     */
    data class CarouselItemUIModel(val id: String,
                                   val ctaUrl: String?,
                                   val pictureUrl: String)
}
