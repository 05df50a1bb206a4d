/*
 * Immutable UI data for an advertising video card, with owner details and a video reused from the
 * post model; aspectRatio may be null.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

data class AdvertisingVideoItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val ownerId: String,
    val ownerPictureUrl: String,
    val ownerUsername: String,
    val ownerIsCertified: Boolean,
    val aspectRatio: Float?,
    val video: PostItemUIModel.PostContentVideoUIModel
): BaseItemUIModel(id), TrackableItem
