package fr.quanevia.content.presentation.model

import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.content.domain.entity.TrackableDataEntity
import tracking.TrackableItem

/**
 * audios holds the tracks of the ad, in the order they play.
 */
data class AdvertisingAudioItemUIModel(override val id: String,
                                       override val trackableData: TrackableDataEntity,
                                       val ctaUrl: String?,
                                       val ctaText: String?,
                                       val audios: List<AudioPlayerManager.Audio>
) : BaseItemUIModel(id), TrackableItem
