/*
 * Holds display data for a sponsored single survey post with optional question and image; survey
 * is a var, so replacing it changes equals and hashCode.
 */
package fr.quanevia.content.presentation.model

import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import tracking.TrackableItem

data class AdvertisingSurveyItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val ownerId: String,
    val ownerPictureUrl: String,
    val ownerUsername: String,
    val ownerIsCertified: Boolean,
    val question: String?,
    val imageUrl: String?,
    private val answersCount: Int,
    var survey: SurveyUIModel
) : BaseItemUIModel(id), TrackableItem
