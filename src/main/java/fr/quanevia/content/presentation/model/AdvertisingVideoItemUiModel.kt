package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * A sponsored video in a content list: its owner (the advertiser, shown in the post header), the video
 * with its call-to-action link, and what its impressions and trackers report. Read by PostTrackers,
 * MuteVideoTracker and me/AdvertisingVideoViewHolder.
 */
data class AdvertisingVideoItemUiModel(
    val id: String,
    override val trackableData: TrackableDataEntity,
    val ownerId: String?,
    val ownerUsername: String?,
    val ownerPictureUrl: String?,
    val isOwnerCertified: Boolean,
    val aspectRatio: Float?,
    val video: PostItemUIModel.PostContentVideoUIModel?,
) : TrackableItem
